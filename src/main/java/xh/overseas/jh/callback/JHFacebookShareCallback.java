/*
 * Callback with three outcomes: success, an error carrying a code and message, or cancellation.
 */
package xh.overseas.jh.callback;

public interface JHFacebookShareCallback {
    void success();
    void error(int code, String msg);
    void cancel();
}
