/*
 * Changes a user's password by posting the user id and token taken from the given login info,
 * together with the old and new passwords, to the password-reset endpoint; the server's reply goes
 * unchanged to the caller's callback.
 */
package xh.overseas.sdk.http;

import java.util.HashMap;

import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.http.XHHttpClient;

public class XHPasswordModel {

    /**
     * 修改密码
     *
     * @param loginInfo
     * @param callback
     */
    public static void resetPassword(XHLoginInfo loginInfo, String oldpassword, String newPassword, XHHttpCallback callback) {
        // loginInfo must be non-null; its user id and token identify the session on the server.
        String user_id = loginInfo.getUser_id();
        String token = loginInfo.getToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("old_password", oldpassword);
        params.put("password", newPassword);
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URl_PASSWORD_RESET, params, callback);
    }
}
