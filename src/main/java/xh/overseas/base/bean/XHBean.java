package xh.overseas.base.bean;

import java.util.List;

/**
 * These are process-wide static fields, so a write from any caller is seen by every other reader
 * in the same process.
 */
public class XHBean {

    public static int loginType = 1; //登录方式
    public static int device_type = 1; //设备类型
    public static String device_system; //系统版本
    public static String device_os; //操作系统类型
    public static String package_id; //包id
    public static String package_name; //包名
    public static String game_id; //游戏id
    public static String channel; //渠道编号
    public static String channelFlag; //渠道英文简称
    public static String channel_package; //渠道包
    public static String appKey = "YOUR_APP_KEY"; //合作游戏的appkey
    public static String sdk_version = "1.0.7"; //sdk版本号
    public static String screenType; //屏幕类型
    /**
     * Both start at 0 before any size is assigned.
     */
    public static int screenWidth = 0; //屏幕宽
    public static int screenHeight = 0; //屏幕高
    public static String device_factory; //设备厂商
    public static String net_work; //网络类型
    public static String app_version_name; //合作游戏客户端版本名称
    public static String app_version_code; //合作游戏客户端版本
    public static String sign_md5; //游戏包的签名md5
    public static String language;//语言选项
    public static String areaTag;//区域选项
    public static String meid;
    public static String imei;
    public static String imei2;
    public static String android_id;
    public static String oaid;
    public static String token; //用户token
    public static String userId; //用户id

    public static String floatIconUrl;//浮标图标
    public static boolean isLandscape; //是否横竖屏设置
    public static boolean isShowFloat;//是否显示浮标
    /**
     * These two flags start as true, while isLandscape and isShowFloat start as false.
     */
    public static boolean isAutoGuestLogin = true;//是否自动游客登录
    public static boolean isSendRegCode = true;//是否发放注册码
    public static String email;//用户邮箱
    /**
     * This stays null until assigned, because no empty list is created here.
     */
    public static List<Integer> snsList;//支持的第三方
}
