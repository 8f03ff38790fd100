/*
 * Holds the process-wide mutable state the SDK shares: endpoint paths, the signing key, session
 * values, and device, app and channel descriptors that JHHttpClient.getParams copies into every
 * request. All fields are plain public statics with no synchronization, so callers must assign
 * them before a request starts on its worker thread. Any field left null is dropped from the
 * request rather than sent. The XH_ string constants are the form parameter names that go with
 * those fields.
 */
package xh.overseas.jh.base.constants;

import java.util.List;

public class JHConstants {

    public static String URL_FIRST_UP = "/api/user/first_up";
    public static String URL_HOST = "https://sdk-url-host";

    public static String URL_ROLE_CREATE = "/api/role/create";
    public static String URL_ROLE_UPDATE = "/api/role/upgrade";

    /**
     * JHMD5.md5 appends this field to the sorted parameter string before hashing, so changing it
     * changes every request signature.
     */
    public static String appKey = "YOUR_APP_KEY";
    public static String userId;
    public static String token;
    public static boolean isLandscape;

    public static int loginType = 1;

    public static String screenType;

    public static String floatIconUrl;

    public static String sdk_version = "1.0.7";
    /**
     * Sent as a string, because getParams concatenates it with an empty string.
     */
    public static int device_type = 1;
    public static String sign_md5;

    public static final String XH_GAME_ID = "game_id";
    public static final String XH_DEVICE_OS = "device_os";
    public static final String XH_DEVICE_SYSTEM = "device_system";
    public static final String XH_DEVICE_FACTORY = "device_factory";
    public static final String XH_DEVICE_SCREEN = "device_screen";
    public static final String XH_VERSION_CODE = "app_version_code";
    public static final String XH_VERSION_NAME = "app_version_name";
    public static final String XH_PACKAGE_NAME = "package_name";
    public static final String XH_PACKAGE_ID = "package_id";
    public static final String XH_CHANNEL = "channel";
    public static final String XH_CHANNEL_FLAG = "channel_flag";
    public static final String XH_LANGUAGE = "language";
    public static final String XH_IMEI = "imei";
    public static final String XH_IMEI2 = "imei2";
    public static final String XH_OAID = "oaid";
    public static final String XH_MEID = "meid";
    public static final String XH_MAC = "mac";
    public static final String XH_ANDROID_ID = "android_id";
    public static final String XH_UUID = "uuid";
    public static final String XH_NETWORK = "net_work";
    public static final String XH_SDK_VERSION = "sdk_version";
    public static final String XH_DEVICE_NUM = "device_num";
    public static final String XH_DEVICE_TYPE = "device_type";
    public static final String XH_SCREEN_TYPE = "screen_type";

    public static final int XH_ROLE_CREATE = 1;
    public static final int XH_ROLE_LOGIN = 2;
    public static final int XH_ROLE_UPDATE = 3;
    public static final int XH_ROLE_LOGOUT = 4;

    /**
     * SIGN and XH_SIGN hold the same name; getParams stores the signature under SIGN, after the
     * hash is computed.
     */
    public static final String SIGN = "sign";
    public static final String XH_SIGN = "sign";
    public static final String XH_SIGN_MD5 = "sign_md5";
    public static final String XH_TIME = "time";

    /**
     * Game and channel identifiers that getParams adds to every request; channel_package is not
     * among them.
     */
    public static String game_id;
    public static String channel;
    public static String channelFlag;
    public static String channel_package;
    public static String package_name;
    public static String package_id;

    /**
     * Device and app descriptors that getParams sends under the matching XH_ names; null, empty or
     * "null" values are removed before signing.
     */
    public static String language;
    public static String device_factory;
    public static String device_screen;
    public static String device_os;
    public static String device_system;
    public static String app_version_code;
    public static String app_version_name;
    public static String net_work;
    public static String imei;
    public static String imei2;
    public static String oaid;
    public static String meid;
    public static String android_id;

    public static int screenWidth;
    public static int screenHeight;

    public static List<Integer> snsList;
    public static String email;
}
