/*
 * Posts a guest login request with an empty parameter map and passes the raw reply to the
 * callback; nothing is stored here.
 */
package xh.overseas.sdk.user;

import java.util.HashMap;

import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.http.XHHttpClient;

public class XHGuestLogin {
    /**
     * 游客登录
     *
     * @param callback 回调接口
     */
    public static void login(XHHttpCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_GUEST, map, callback);
    }
}
