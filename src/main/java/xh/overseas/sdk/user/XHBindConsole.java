/*
 * Builds and posts the requests that link a third-party social account to the logged-in user and
 * unlink it again. Both methods take the user id and token from the login info stored by
 * XHUserConsole, so a user must be logged in first. The server reply goes straight to the caller's
 * callback, and the locally stored sns list is not changed here.
 */
package xh.overseas.sdk.user;

import java.util.HashMap;

import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.http.XHHttpClient;

/**
 * 账号绑定
 */
public class XHBindConsole {

    private static XHBindConsole mInstance;

    private XHBindConsole() {
    }

    /**
     * Creates the single instance on the first call; the class holds no state, so every caller
     * shares the same one.
     */
    public static XHBindConsole getInstance() {
        if (mInstance == null) {
            mInstance = new XHBindConsole();
        }
        return mInstance;
    }

    /**
     * 绑定第三方
     *
     * @param openid
     * @param accessToken
     * @param snsType
     * @param callback
     */
    public void bindAccount(String openid, String accessToken, int snsType,
                            XHHttpCallback callback) {
        // If the stored login info is null, this dereference throws before any request is sent.
        XHLoginInfo userInfo = XHUserConsole.getInstance().getUserInfo();
        String user_id = userInfo.getUser_id();
        String token = userInfo.getToken();

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("sns_type", snsType);
        map.put("openid", openid);
        map.put("access_token", accessToken);
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_BIND_OTHER_ACCOUNT, map, callback);
    }

    /**
     * 解绑
     *
     * @param snsType
     * @param callback
     */
    public void unBindAccount(int snsType, XHHttpCallback callback) {
        XHLoginInfo userInfo = XHUserConsole.getInstance().getUserInfo();
        String user_id = userInfo.getUser_id();
        String token = userInfo.getToken();

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("sns_type", snsType);
        // Unlike binding, no openid or access token is sent; the user and sns_type alone name the
        // link to drop.
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_UNBIND_OTHER_ACCOUNT, map, callback);
    }
}
