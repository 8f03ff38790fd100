/*
 * Serves as the entry point the game calls. It is a singleton that passes most requests, such as
 * login, pay, sharing, scoring and activity callbacks, to one XhSdk instance. init must run first.
 * It prepares an event receiver that starts ad setup through XhAdCommon from the cached XhGameInfo
 * when the SDK reports init success, and may open the ad debug screen when ads report success.
 * Other methods read cached values from DevicesCacheHelper, SpHelper or XhDataCacheHelper, add the
 * event name to report parameters, or allow at most one translation request every five seconds.
 */
package xh.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.XhSdk;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.bean.XhUserShareInfo;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.ICallBack;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * @description 游戏接入对外调用的界面
 */
public class XhCommon implements ICommon {
    /**
     * Static and replaced on every init call; its annotated methods capture the Activity passed to
     * the most recent init.
     */
    private static SDKEventReceiver sInitReceiver;
    private final XhSdk mXhSdk = new XhSdk();
    /**
     * Time of the last accepted translation request in milliseconds. It starts at 0, so the first
     * request always passes the five-second check.
     */
    private long getTranslationLastTime = 0L;

    private static class InnerHolder {
        public static final XhCommon sInstance = new XhCommon();
    }

    public static XhCommon getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * 禁止 默认构造函数
     */
    private XhCommon() {

    }

    /**
     * The receiver is built before mXhSdk.init runs, so it is in place for the init and ad events
     * that follow.
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        sInitReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                XhLogger.invoke();
                XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
                // Ad setup runs only when the game configuration has been cached and has a
                // non-empty ad unit id; otherwise XhAdCommon is never initialized, and its load
                // and show calls do nothing.
                if (xhGameInfo != null && !TextUtils.isEmpty(xhGameInfo.getAdUnitId())) {
                    XhAdCommon.getInstance().init(activity, xhGameInfo.getAdMaster(), xhGameInfo.getAdUnitId());
                }
                XhDataCacheHelper.getInstance().getPlayPage();
            }

            @Subscribe(event = SDKEventKey.ON_AD_INIT_SUCCESS)
            public void onAdInitSuccess() {
                XhLogger.invoke();
                // Opens the ad debug screen only when XhCommonTool.getMateValue returns a
                // non-empty value for the Activity.
                if (!TextUtils.isEmpty(XhCommonTool.getMateValue(activity, ""))) {
                    XhLogger.d("xh_ad_debug is not empty");
                    XhAdCommon.getInstance().showDebug(activity);
                }
            }
        };
        mXhSdk.init(activity);
    }

    public void login(Activity activity) {
        XhLogger.invoke();
        mXhSdk.login(activity);
    }

    public void logout(Activity activity) {
        XhLogger.invoke();
        mXhSdk.logout(activity);
    }

    public void pay(Activity activity, XhPayInfo xhPayInfo) {
        XhLogger.invoke();
        mXhSdk.pay(activity, xhPayInfo);
    }


    public void submitRole(XhRoleInfo roleInfo) {
        XhLogger.invoke();
        mXhSdk.submitRole(roleInfo);
    }

    /***
     * 用于日志上报
     * @param context     上下文对象
     * @param eventName   事件名称
     * @param eventParams 事件参数
     */
    public void reportLogEvent(Context context, String eventName, Map<String, Object> eventParams) {
        XhLogger.invoke();
        XhLogger.d("eventName:" + eventName);
        // Accepts a null map by creating one. A non-null map from the caller is changed in place,
        // because the event name is added to it.
        if (eventParams == null) {
            eventParams = new HashMap<>();
        }
        eventParams.put(ReportHelper.EVENT_NAME, eventName);
        ReportHelper.getInstance().report(context, eventParams);
    }

    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        mXhSdk.showUserCenterDialog(activity);
    }

    public void showBindEmail(Activity activity, boolean isShowDialog) {
        XhLogger.invoke();
        mXhSdk.showBindEmail(activity, isShowDialog);
    }

    public void openAvatar(Activity activity) {
        XhLogger.invoke();
        mXhSdk.openAvatar(activity);
    }

    public void exit(Activity activity) {
        XhLogger.invoke();
        mXhSdk.exit(activity);
    }

    public String getChannelName() {
        XhLogger.invoke();
        return getStrForKey("channel_name");

    }

    /**
     * Reads the value for the key from the cached channel JSON object and converts it to a string
     * with Gson's getAsString.
     */
    public String getStrForKey(String key) {
        XhLogger.invoke();
        return DevicesCacheHelper.getInstance().channelDataJsonObj.get(key).getAsString();
    }

    public FirebaseRemoteConfigValue getFirebaseRemoteFromKey(String key) {
        XhLogger.invoke();
        return mXhSdk.getFirebaseRemoteFromKey(key);
    }

    public boolean isShowDialog() {
        return mXhSdk.isShowDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        mXhSdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XhLogger.invoke();
        mXhSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void getAdjustShareLink(String userId, String roleId, String serverId, ICallBack callBack) {
        XhLogger.invoke();
        mXhSdk.getAdjustShareLink(userId, roleId, serverId, callBack);
    }

    public void onNewIntent(Intent intent) {
        XhLogger.invoke();
        mXhSdk.onNewIntent(intent);
    }


    public void share(Activity activity, XhUserShareInfo info) {
        XhLogger.invoke();
        mXhSdk.share(activity, info);
    }

    /**
     * Convenience overload that builds the share info from only a URL and always offers the
     * FACE_BOOK and USER targets.
     */
    public void share(Activity activity, String url) {
        XhLogger.invoke();
        XhUserShareInfo info = new XhUserShareInfo();
        info.setUrl(url);
        info.addShareSns(XhConstants.SnsType.FACE_BOOK, XhConstants.SnsType.USER);
        mXhSdk.share(activity, info);
    }

    public void share(Activity activity, String url, XhConstants.SnsType type) {
        XhLogger.invoke();
        mXhSdk.share(activity, url, type);

    }

    @Override
    public void share(Activity activity, String url, String imgUrl, XhConstants.SnsType type) {
        XhLogger.invoke();
        mXhSdk.share(activity, url, imgUrl, type);
    }

    public void score(Activity activity, XhConstants.SnsType type) {
        XhLogger.invoke();
        mXhSdk.score(activity, type);
    }

    @Override
    public void getTranslationString(String origin, ICallBack callBack) {
        XhLogger.invoke();
        // Uses the language cached in DevicesCacheHelper, so it shares the same five-second
        // throttle as the explicit-language overload.
        getTranslationString(origin,callBack, DevicesCacheHelper.getInstance().language);
    }

    @Override
    public void getTranslationString(String origin, ICallBack callBack, String language) {
        XhLogger.invoke();
        // Drops requests within 5000 ms of the last accepted one without calling the callback. For
        // example, if a request is accepted at t=10000, one at 13000 is dropped (3000 < 5000) and
        // one at 15000 is accepted (5000 is not below 5000).
        if(System.currentTimeMillis() - getTranslationLastTime < 5000){
            XhLogger.e("getTranslationString too fast");
            return;
        }
        // Updated only for accepted requests, so dropped calls do not extend the wait.
        getTranslationLastTime = System.currentTimeMillis();
        mXhSdk.getTranslationString(origin,callBack,language);
    }

    public String getPlayPage() {
        XhLogger.invoke();
        return XhDataCacheHelper.getInstance().getPlayPage();
    }

    /**
     * Returns the deep link stored in SpHelper under "deepLink", as stored.
     */
    public String getRawDeepLink() {
        XhLogger.invoke();
        return SpHelper.getInstance().getStringValue("deepLink");
    }
}
