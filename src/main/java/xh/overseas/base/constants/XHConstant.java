/*
 * Holds server endpoint paths, the request parameter names that XHHttpClient.getParams writes, the
 * response field names that post reads, and a set of event name strings. The paths and the host
 * are public static but not final, so any code can reassign them while the app runs. The
 * parameter, field and event names are final. Changing a parameter name changes both what goes
 * over the wire and what XHMD5 signs, because the signature is computed over the same map.
 */
package xh.overseas.base.constants;

public class XHConstant {
    /**
     * This field is not final, so code can replace the host at runtime. Every path constant below
     * begins with a slash.
     */
    public static String URL_HOST = "https://sdk-url-host";
    public static String URL_GUEST = "/api/user/login_guest";
    public static String URL_LOGIN_AUTO = "/api/user/auto_login";
    public static String URL_API_LANG_ANDROID = "/api/lang/android";
    /**
     * Both agreement paths end in an open game_id= query, so a game id value is expected to follow
     * directly.
     */
    public static String URL_AGREE_USER = "/article/yhxy?game_id=";
    public static String URL_AGREE_PRIVACY = "/article/yszc?game_id=";
    //邮箱登录
    public static String URL_EMAIL_LOGIN = "/api/user/login";
    //邮箱注册
    public static String URL_EMAIL_REGISTER = "/api/user/reg";
    //找回密码
    public static String URL_PASSWORD_FIND = "/api/user/found";
    public static String URl_PASSWORD_RESET = "/api/user/mod_password";
    //邮箱验证码
    public static String URL_EMAIL_CODE = "/api/email/code";
    //邮箱绑定
    public static String URL_EMAIL_BIND = "/api/bind/email";
    //账号注销
    public static String URL_ACCOUNT_CANCEL = "/api/user/account_cancel";
    //游戏基础信息
    public static String URL_GAME_INFO = "/api/game/info";
    //其他方式登录
    public static final String URL_OTHER_LOGIN = "/api/user/sns_login";
    //其他方式绑定
    public static String URL_BIND_OTHER_ACCOUNT = "/api/bind/sns";
    //其他方式解除绑定
    public static String URL_UNBIND_OTHER_ACCOUNT = "/api/unbind/sns";
    //google服务端支付回调
    public static String URL_CALLBACK_GOOGLE = "/api/pay/callback_google";
    //服务端通道的回调
    public static String URL_ORDERS_CLIENT_CALLBACK = "/api/pay/orders_call_client";
    public static String URL_USER_CENTER = "/api/user/ucenter";
    //下订单
    public static String URL_CREATE_ORDER = "/api/pay/create";

    /**
     * These are used as map keys in XHHttpClient.getParams. Each common value is put after the
     * caller's data, so a caller entry with the same name is overwritten.
     */
    public static final String XH_ANDROID_ID = "android_id";
    public static final String XH_SDK_VERSION = "sdk_version";
    public static final String XH_CHANNEL_FLAG = "channel_flag";
    public static final String XH_PACKAGE_NAME = "package_name";
    public static final String XH_PACKAGE_ID = "package_id";
    public static final String XH_CHANNEL = "channel";
    public static final String XH_GAME_ID = "game_id";
    public static final String XH_LANGUAGE = "language";
    public static final String XH_OAID = "oaid";
    public static final String XH_DEVICE_TYPE = "device_type";
    public static final String XH_IMEI = "imei";
    public static final String XH_IMEI2 = "imei2";
    public static final String XH_MEID = "meid";
    public static final String XH_DEVICE_OS = "device_os";
    public static final String XH_DEVICE_SYSTEM = "device_system";
    public static final String XH_DEVICE_FACTORY = "device_factory";
    public static final String XH_DEVICE_SCREEN = "device_screen";
    public static final String XH_SCREEN_TYPE = "screen_type";
    public static final String XH_VERSION_CODE = "app_version_code";
    public static final String XH_VERSION_NAME = "app_version_name";
    public static final String XH_MAC = "mac";
    public static final String XH_NETWORK = "net_work";
    public static final String XH_UUID = "uuid";
    public static final String XH_DEVICE_NUM = "device_num";
    /**
     * This has the same value as SIGN below. getParams writes the signature under SIGN.
     */
    public static final String XH_SIGN = "sign";
    public static final String XH_SIGN_MD5 = "sign_md5";
    /**
     * post reads this field with getInt. A value of 0 routes to success, and any other number
     * routes to error. A missing or non-numeric field throws and is reported through error.
     */
    public static final String XH_CODE = "code";
    public static final String XH_TIME = "time";
    /**
     * On a nonzero code, the text of this field, or "" if it is absent, is passed to the error
     * callback.
     */
    public static final String XH_MSG = "msg";
    public static final String XH_AREA_TAG = "area_tag";

    public static final String SIGN = "sign";
    //初始化
    public static final String INIT_SUCCESS = "INIT_SUCCESS";
    public static final String INIT_FAIL = "INIT_FAIL";
    //退出
    public static final String EXIT_SUCCESS = "EXIT_SUCCESS";
    //登录
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String LOGIN_FAIL = "LOGIN_FAIL";
    //登出
    public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";
    public static final String LOGOUT_FAIL = "LOGOUT_FAIL";
    //支付
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    public static final String PAY_FAIL = "PAY_FAIL";


}
