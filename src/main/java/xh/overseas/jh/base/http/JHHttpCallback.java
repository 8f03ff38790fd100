/*
 * Receives JHHttpClient.post results on the request's background thread.
 */
package xh.overseas.jh.base.http;

public interface JHHttpCallback {

    void success(String _data);

    void error(String _error);

}
