/*
 * Sends the email account requests: ask for a verification code, register with that code, log in
 * with email and password, and bind an email to the logged-in user. All four methods are static
 * and keep no state. Each puts its fields into a map, posts it to a path under URL_HOST, and hands
 * the raw reply to the caller's callback.
 */
package xh.overseas.sdk.user;

import java.util.HashMap;

import xh.overseas.base.bean.XHEmailData;
import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.http.XHHttpClient;
import xh.overseas.base.utils.XHDebugUtils;

/**
 * <p>
 * Email
 */
public class XHEmailConsole {

    /**
     * 注册
     *
     * @param emailData
     * @param callback
     */
    public static void registerEmail(XHEmailData emailData, XHHttpCallback callback) {
        // A null data object is only logged, so the callback is never called and a caller waiting
        // on it gets no reply.
        if (emailData == null) {
            XHDebugUtils.e("XHEmailData为空");
            return;
        }
        String email = emailData.getEmail();
        String password = emailData.getPassword();
        String code = emailData.getCode();

        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("code", code);
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_EMAIL_REGISTER, map, callback);
    }

    /**
     * 发送邮箱验证码
     *
     * @param email
     * @param callback
     */
    public static void sendEmail(String email, int type, XHHttpCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        // type is sent as given; nothing here checks its value.
        map.put("type", type);
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_EMAIL_CODE, map, callback);
    }

    /**
     * Email+密码登录
     *
     * @param emailData
     * @param callback
     */
    public static void emailLogin(XHEmailData emailData, XHHttpCallback callback) {
        // Unlike registerEmail, this method has no null check, so a null emailData throws
        // NullPointerException here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", emailData.getEmail());
        map.put("password", emailData.getPassword());
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_EMAIL_LOGIN, map, callback);
    }

    /**
     * Email绑定
     *
     * @param emailData
     * @param callback
     */
    public static void emailBind(XHEmailData emailData,
                                 XHHttpCallback callback) {
        // Needs a logged-in user, because user_id and token come from the stored login info; if
        // that info is null, this line throws before anything is posted.
        XHLoginInfo userInfo = XHUserConsole.getInstance().getUserInfo();
        String user_id = userInfo.getUser_id();
        String token = userInfo.getToken();
        String password = emailData.getPassword();

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("email", emailData.getEmail());
        map.put("code", emailData.getCode());
        map.put("password", password);
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_EMAIL_BIND, map, callback);
    }
}
