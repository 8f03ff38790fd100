/*
 * Two-outcome callback: success, or an error with an integer code and message.
 */
package xh.overseas.jh.callback;

public interface JHGoogleScoreCallback {
    void success();

    void error(int code,String msg);
}
