/*
 * Integer ids for SDK events, used as keys in each receiver's dispatcher map and listed in
 * Subscribe annotations; publishers pass the same numbers. Every constant here has a distinct
 * value, which matters because a receiver keeps only one dispatcher per id. Constants are grouped
 * by feature rather than sorted by value, so check the whole list before choosing a new one.
 */
package xh.sdk.common.base.even;

/**
 * 订阅的sdk事件
 */
public class SDKEventKey {

    /**
     * Zero is reserved as NONE; nothing handles it unless a Subscribe annotation lists 0.
     */
    public static final int NONE = 0;

    /**
     * sdk 初始化成功
     */
    public static final int ON_INIT_SUCCESS = 0x01;

    public static final int ON_INIT_FAILED = 0x02;

    /**
     * sdk创建订单成功
     */
    public static final int ON_CREATE_ORDER_SUCCESS = 0x07;

    /**
     * ON_PAY_START and ON_XH_PAY_CREATE_SUCCESS take 0x09 and 0x0A, next to ON_PAY_SUCCESS (0x08)
     * and ON_PAY_USER_EXIT (0x0B), which are declared further down.
     */
    public static final int ON_PAY_START = 0x09;

    public static final int ON_XH_PAY_CREATE_SUCCESS = 0x0A;

    /** FACEBOOK  */
    public static final int FACEBOOK_SHARE_SUCCESS = 0x19;
    /**
     * The share, follow, like, score, email, translation, profile and deep-link results form one
     * unbroken run of values from 0x19 through 0x2F, directly after TWITTER_AUTH_SUCCESS at 0x18.
     */
    public static final int FACEBOOK_SHARE_FAIL = 0x1A;
    public static final int FACEBOOK_SHARE_CANCEL = 0x1B;

    /** GOOGLE */
    public static final int GOOGLE_SCORE_SUCCESS = 0x1C;
    public static final int GOOGLE_SCORE_FAIL = 0x1D;
    public static final int GOOGLE_SCORE_CANCEL = 0x1E;

    /** 其他 */
    public static final int ON_BIND_EMAIL_SUCCESS = 0x1F;
    public static final int ON_BIND_EMAIL_FAIL = 0x20;
    public static final int ZALO_SHARE_SUCCESS = 0x21;
    public static final int ZALO_SHARE_FAIL = 0x22;

    public static final int FACEBOOK_FOLLOW_SUCCESS = 0x23;
    public static final int FACEBOOK_FOLLOW_FAIL = 0x24;
    public static final int FACEBOOK_LIKE_SUCCESS = 0x25;
    public static final int FACEBOOK_LIKE_FAIL = 0x26;

    public static final int USER_SHARE_SUCCESS = 0x27;

    /** customer center */
    public static final int ON_GET_TRANSLATION_SUCCESS = 0x28;
    public static final int USER_UPLOAD_PROFILE_SUCCESS = 0x29;
    public static final int USER_UPLOAD_PROFILE_FAIL = 0x2A;

    public static final int ON_DEEP_LINK_SUCCESS = 0x2B;
    public static final int USER_SHARE_SUCCESS_FOR_TYPE = 0x2C;
    public static final int USER_SHARE_FAIL_FOR_TYPE = 0x2D;

    /** RUSTORE SDK */
    public static final int RU_STORE_SCORE_SUCCESS = 0x2E;
    public static final int RU_STORE_SCORE_FAIL = 0x2F;

    /** Ad */
    public static final int ON_AD_INIT_SUCCESS = 0xC8;
    /**
     * The ad events occupy a separate block from 0xC8 (200) to 0xCF, far above the other ids,
     * which leaves the values between free for new non-ad events.
     */
    public static final int ON_AD_LOADED = 0xC9;
    public static final int ON_USER_REWARDED = 0xCA;
    public static final int ON_AD_DISPLAYED = 0xCB;
    public static final int ON_AD_HIDDEN = 0xCC;
    public static final int ON_AD_CLICKED = 0xCD;
    public static final int ON_AD_LOAD_FAILED = 0xCE;
    public static final int ON_AD_DISPLAY_FAILED = 0xCF;

    /**
     * 登录成功
     */
    public static final int ON_LOGIN_SUCCESS = 0x04;

    /**
     * 登录时错误
     */
    public static final int ON_LOGIN_FAILED = 0x05;


    /**
     * The login, logout and exit ids (0x04, 0x05, 0x0D to 0x10) are declared after the ad block
     * even though their values are small. The values 0x03, 0x06, 0x0C, 0x11 and 0x12 are not
     * assigned anywhere in this class.
     */
    public static final int ON_LOGOUT_SUCCESS = 0x0D;
    public static final int ON_LOGOUT_FAILED = 0x0E;

    /**
     * 退出成功
     */
    public static final int ON_EXIT_SUCCESS = 0x0F;

    /**
     * 退出时取消
     */
    public static final int ON_EXIT_CANCELED = 0x10;

    /**
     * 支付成功
     */
    public static final int ON_PAY_SUCCESS = 0x08;

    /**
     * 用户退出支付
     */
    public static final int ON_PAY_USER_EXIT = 0x0B;

    /**
     * sdk进入ui失败
     */
    public static final int ON_ENTER_UI_FAILED = 0x13;


    /**
     * js执行成功
     */
    public static final int ON_EXECUTE_SUCCESS = 0x14;

    /**
     * js执行失败
     */
    public static final int ON_EXECUTE_FAILED = 0x15;

    /**
     * 桥接的事件
     */
    public static final int ON_BRIDGE_MESSAGE = 0x16;

    /**
     * 切换账号
     */
    public static final int ON_ACCOUNT_SWITCH_REQUEST = 0x17;

    /**
     * 推特授权成功
     */
    public static final int TWITTER_AUTH_SUCCESS = 0x18;
}
