/*
 * Callback signalling success, or an error with an integer code and message.
 */
package xh.overseas.jh.callback;

public interface JHReportCallback {
    void success();
    void error(int code, String msg);
}
