/*
 * Process-wide singleton holding device and channel identifiers that other SDK code reads as
 * public fields. Its constructor runs once, when getInstance first touches the holder class. It
 * reads the channel JSON from assets, then fills locale, package, build and settings values. The
 * advertising id is fetched on a ThreadManager task and may still be null after construction. The
 * term getters append a decrypted format, filled with gameId, language and areaTag, to hostUrl.
 */
package xh.sdk.base.tool;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

/**
 * 负责保留设备与CP的一些标识信息，减少重复的页面读取
 */
public class DevicesCacheHelper {

    /**
     * 站点域名
     */
    public String hostUrl = XhString.decrypt("", "");
    /**
     * SDKVersion
     */
    public String sdkVersion;
    /**
     * 渠道标识
     */
    public String channel;

    public String channelFlag;

    /**
     * Set only when the channel JSON has the adjust token key; adjustDebug is read only inside
     * that branch.
     */
    public String adjustToken;

    public String adjustDebug;
    /**
     * 是否使用 XhSDK
     */
    public boolean isUseXhSdk = true;

    /**
     * 区域
     */
    public String areaTag;
    /**
     * 语言
     */
    public String language;
    /**
     * 设备类型
     */
    public int deviceType;
    /**
     * 平台标识
     */
    public String platform;
    /**
     * 渠道包
     */
    public JsonObject channelDataJsonObj;
    /**
     * 商店
     */
    public String storefront;
    /**
     * 游戏ID
     */
    public String gameId;

    /**
     * 包ID
     */
    public String packageId;
    /**
     * 备案区域id
     */
    public int regionId = 0;


    /**
     * Holder idiom: the JVM initializes this class lazily and once, so the instance is built on
     * the first getInstance call without explicit locking.
     */
    private static class InnerHolder {
        private final static DevicesCacheHelper sInstance = new DevicesCacheHelper();
    }

    public static DevicesCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private DevicesCacheHelper() {
        init();
    }


    /**
     * 当前时间秒
     *
     * @return int
     */
    public int getCurrentTime() {
        // Epoch milliseconds divided by 1000, then narrowed to int.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * hostUrl keeps its decrypted default unless the channel JSON supplied a non-empty host, so
     * these links depend on readXhChannelData having run.
     */
    public String getUserTerm() {
        return hostUrl + String.format(
                XhString.decrypt("", ""),
                gameId,
                language,
                areaTag);
    }

    public String getPrivacyTerm() {
        return hostUrl + String.format(
                XhString.decrypt("", ""),
                gameId,
                language,
                areaTag);
    }


    /**
     * 初始化数据
     */
    private void init() {

        XhLogger.invoke();
        // The advertising-id lookup must not run on the main thread, so it is queued with zero
        // delay. A failure is logged and leaves oaId null.
        ThreadManager.getInstance().executeTask(() -> {
            try {
                oaId = AdvertisingIdClient.getAdvertisingIdInfo(AppGlobals.getApplication()).getId();
                XhLogger.d(XhString.decrypt("", "") + oaId);
            } catch (Exception e) {
                XhLogger.e(XhString.decrypt("", "") + e.getMessage());
            }

        }, 0L, TimeUnit.MINUTES);
        // Runs before the other fields are set. If it throws, construction aborts and getInstance
        // fails with an initializer error.
        readXhChannelData();
        deviceType = 1;
        sdkVersion = ResourcesUtil.getStringByName(XhString.decrypt("", ""));
        platform = XhString.decrypt("", "");
        areaTag = Locale.getDefault().getCountry();
        // Reads the same default Locale as areaTag but adds the country only for the matched
        // language.
        language = getLanguage();
        PackageManager pm = AppGlobals.getApplication().getPackageManager();
        try {
            // On NameNotFoundException, versionCode stays 0 and versionName stays null.
            PackageInfo pi = pm.getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads a settings value under a decrypted key; the result may be null.
        androidId = Settings.System.getString(AppGlobals.getApplication().getContentResolver(), XhString.decrypt("", ""));
        deviceFactory = Build.BRAND;
        deviceOs = Build.MODEL;
        deviceSystem = Build.VERSION.RELEASE;
        packageName = AppGlobals.getApplication().getPackageName();
        // A fresh random UUID per process, since the singleton is built once.
        spanId = UUID.randomUUID().toString();
    }


    public String deviceScreen;
    /**
     * 谷歌广告ID
     */
    public String oaId;

    public String appsflyerDevKey;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 版本名
     */
    public String versionName;
    /**
     * 设备唯一ID
     */
    public String androidId;

    /**
     * 手机制造商
     */
    public String deviceFactory;
    /**
     * 手机型号
     */
    public String deviceOs;

    /**
     * 手机系统版本
     */
    public String deviceSystem;

    public String oDeepLink;

    /**
     * 玩法页面
     */
    public String playPage;

    /**
     * 网路类型
     */
    public String netWork;

    /**
     * 追踪ID
     */
    public String spanId;
    /**
     * 支持的国家 中文地区
     */
    private static final List<String> ZH_COUNTRY_LIST = new ArrayList<String>() {
        {
            add(XhString.decrypt("", ""));
            add(XhString.decrypt("", ""));
            add(XhString.decrypt("", ""));
            add(XhString.decrypt("", ""));
        }
    };


    /**
     * 返回存在中文的设备语言，处理部分地区版本
     *
     * @return 中文语言
     */
    private String getLanguage() {
        // When the language equals a decrypted code and the country is in ZH_COUNTRY_LIST, the
        // result is language, a decrypted separator and the country; every other locale returns
        // the bare language code.
        String language = Locale.getDefault().getLanguage();
        //语言为中文 分区域处理
        if (XhString.decrypt("", "").equals(language)) {
            String country = Locale.getDefault().getCountry();
            // The country is upper-cased only for the lookup and appended in its original case.
            if (ZH_COUNTRY_LIST.contains(country.toUpperCase())) {
                language = language + XhString.decrypt("", "") + Locale.getDefault().getCountry();
            }
        }
        return language;
    }


    /**
     * 读取渠道包
     */
    private void readXhChannelData() {
        String channelJson = FileUtils.readFileFromAssets(XhString.decrypt("", ""));
        if (TextUtils.isEmpty(channelJson)) {
            // A missing or empty channel asset is fatal; the exception propagates out of the
            // constructor.
            throw new RuntimeException(XhString.decrypt("", ""));
        }
        JsonObject channelData = CommonUtils.sGson.fromJson(channelJson, JsonObject.class);
        channelDataJsonObj = channelData;
        // These four keys are required: get returns null for an absent key, and getAsString then
        // throws a NullPointerException.
        channel = channelData.get(XhString.decrypt("", "")).getAsString();
        channelFlag = channelData.get(XhString.decrypt("", "")).getAsString();
        gameId = channelData.get(XhString.decrypt("", "")).getAsString();
        packageId = channelData.get(XhString.decrypt("", "")).getAsString();
        //appsflyerDevKey
        if (channelData.has(XhString.decrypt("", "")))
            appsflyerDevKey = channelData.get(XhString.decrypt("", "")).getAsString();
        //adjust 追踪
        if (channelData.has(XhString.decrypt("", ""))) {
            adjustToken = channelData.get(XhString.decrypt("", "")).getAsString();
            //adjust debug
            if (channelData.has(XhString.decrypt("", "")))
                adjustDebug = channelData.get(XhString.decrypt("", "")).getAsString();
        }
        //站点域名
        String sdkHostUrl = channelData.get(XhString.decrypt("", "")).getAsString();
        // The host key must also be present, but an empty value keeps the default hostUrl.
        if (!TextUtils.isEmpty(sdkHostUrl)) {
            hostUrl = sdkHostUrl;
        }

    }


}
