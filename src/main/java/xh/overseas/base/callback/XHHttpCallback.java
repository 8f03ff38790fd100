/*
 * Receives one HTTP result: XHHttpClient.post passes the response's data text to success, or an
 * error message to error.
 */
package xh.overseas.base.callback;

public interface XHHttpCallback {
    void success(String data);

    void error(String message);
}
