package com.calralix.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.calralix.game.permission.PermissionCallback;
import com.calralix.game.permission.PermissionManager;
import com.calralix.game.sdkcommon.AccountCallback;
import com.calralix.game.sdkcommon.ActionResultCallback;
import com.calralix.game.sdkcommon.ApplicationHook;
import com.calralix.game.sdkcommon.ArgsResultListener;
import com.calralix.game.sdkcommon.AuthListener;
import com.calralix.game.sdkcommon.BackPressCallback;
import com.calralix.game.sdkcommon.BaseSdk;
import com.calralix.game.sdkcommon.BindCallback;
import com.calralix.game.sdkcommon.InitListener;
import com.calralix.game.sdkcommon.JsonCallback;
import com.calralix.game.sdkcommon.JsonResultListener;
import com.calralix.game.sdkcommon.LoginCallback;
import com.calralix.game.sdkcommon.OrderCallback;
import com.calralix.game.sdkcommon.PayCallback;
import com.calralix.game.sdkcommon.PlatformSdk;
import com.calralix.game.sdkcommon.ProductsCallback;
import com.calralix.game.sdkcommon.RequestCallback;
import com.calralix.game.sdkcommon.ResultCallback;
import com.calralix.game.sdkcommon.SdkEventListener;
import com.calralix.game.sdkcommon.SdkPlugin;
import com.calralix.game.sdkcommon.SimpleCallback;
import com.calralix.game.sdkcommon.StateListener;
import com.calralix.game.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single entry point that forwards game calls to a platform SDK and an ad plugin, both picked at
 * run time from manifest metadata. Most forwards do nothing while sdkImpl is null; a few load it
 * on demand first.
 */
public class SDKProxy implements ApplicationHook {
    /**
     * Created on the first getInstance() call and shared after that.
     */
    private static SDKProxy instance = null;

    /**
     * Stays null when no ad plugin is configured or its class can't be created. Ad methods then do
     * nothing or report failure to their listener.
     */
    SdkPlugin advertiseImpl = null;
    /**
     * Set to false only when the platform SDK class can't be created and DefaultSdk stands in for
     * it.
     */
    private boolean sdkAvailable = true;

    String logTag = "SDKProxy";

    /**
     * Only the first listener passed to initWithListener is kept. initSdk and loginUser reuse it.
     */
    private SimpleCallback loginListener = null;

    /**
     * Chooses and creates the ad plugin from manifest metadata. It is left null when the value is
     * unknown or loading fails.
     */
    private void loadAdvertiseImpl(Context context) {
        try {
            // 1. 获取 applicationInfo 以读取 manifest 配置
            ApplicationInfo applicationInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // 2. 获取渠道
            String adsType = applicationInfo.metaData.getString("sdkType");
            // Unless "adsType" is "default", it overrides "sdkType". For example, sdkType "Calralix"
            // with adsType "AppLovin" loads the AppLovin plugin.
            String channelType = applicationInfo.metaData.getString("adsType");
            String clsName = null;

            if (!channelType.equals("default")) {
                adsType = channelType;
            }

            // Values not listed below leave clsName null, so no ad plugin is loaded.
            if (adsType != null) {
                if (adsType.equals("XfMultilan")) {
                    clsName = "com.calralix.sdks.upltv.AdvertiseImpl";
                } else if (adsType.equals("MoreFun")) {
                    clsName = "com.calralix.sdks.morefun.AdvertiseImpl";
                } else if (adsType.equals("XianFeng")) {
                    clsName = "com.calralix.sdks.buads.AdvertiseImpl";
                } else if (adsType.equals("Calralix")) {
                    clsName = "com.calralix.sdks.calralix.AdvertiseImpl";
                } else if (adsType.equals("Ohayoo")) {
                    clsName = "com.calralix.sdks.ohayoo.AdvertiseImpl";
                } else if (adsType.equals("CalralixAbroad")) {
                    clsName = "com.calralix.sdks.adtiming.AdvertiseImpl";
                } else if (adsType.equals("ad4399")) {
                    clsName = "com.calralix.sdks.ad4399.AdvertiseImpl";
                } else if (adsType.equals("GroMore")) {
                    clsName = "com.calralix.sdks.gromore.AdvertiseImpl";
                } else if (adsType.equals("Taptap")) {
                    clsName = "com.calralix.sdks.taptap.AdvertiseImpl";
                } else if (adsType.equals("AppLovin")){
                    clsName = "com.calralix.sdks.applovin.AdvertiseImpl";
                }
            }

            Logger.debug(logTag, "genAdvertiseImpl------>adsType:" + adsType + ", clsName:" + clsName);

            // 3. 尝试加载类
            if (clsName != null) {
                Logger.info(logTag, String.format("advertise implementation is %s", clsName));

                // Loading by name keeps each plugin optional. A build without that plugin's
                // classes fails here, logs the error and runs without ads.
                try {
                    Class<?> cls = Class.forName(clsName);
                    advertiseImpl = (SdkPlugin) cls.newInstance();
                } catch (Exception e) {
                    Logger.exception(logTag, e);
                    advertiseImpl = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(logTag, e);
            advertiseImpl = null;
        } finally {
            // Runs on every exit path, but only a plugin that was actually created receives the
            // context.
            if(advertiseImpl != null) {
                advertiseImpl.initContext(context);
            }
        }
    }

    private PlatformSdk sdkImpl = null;

    /**
     * Chooses the platform SDK class from the "sdkType" metadata. A missing or unknown value uses
     * SDKDefaultImpl.
     */
    private void loadSdkImpl(Context context) {
        PackageManager pm = context.getPackageManager();
        try{
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String sdkType = ai.metaData.getString("sdkType");
            String clsName = "com.calralix.game.sdk.SDKDefaultImpl";
            if(sdkType != null) {
                if (sdkType.equals("XianFeng")) {
                    clsName = "com.calralix.sdks.xianfeng.SDKImpl";
                } else if(sdkType.equals("MoreFun")){
                    clsName = "com.calralix.sdks.morefun.SDKImpl";
                } else if(sdkType.equals("XfTencent")){
                    clsName = "com.calralix.sdks.xftencent.SDKImpl";
                } else if(sdkType.equals("XfTencentTcg")){
                    clsName = "com.calralix.sdks.xftencenttcg.SDKImpl";
                } else if(sdkType.equals("YSDK")){
                    clsName = "com.calralix.sdks.ysdk.SDKImpl";
                } else if(sdkType.equals("XfMultilan")){
                    clsName = "com.calralix.sdks.xfmultilan.SDKImpl";
                } else if(sdkType.equals("Calralix")){
                    clsName = "com.calralix.sdks.calralix.SDKImpl";
                } else if(sdkType.equals("Ohayoo")){
                    clsName = "com.calralix.sdks.ohayoo.SDKImpl";
                } else if(sdkType.equals("CalralixAbroad")){
                    clsName = "com.calralix.sdks.openewabroad.SDKImpl";
                } else if(sdkType.equals("QianGuo")){
                    clsName = "com.calralix.sdks.qianguo.SDKImpl";
                } else if(sdkType.equals("DaMeng")){
                    clsName = "com.calralix.sdks.dameng.SDKImpl";
                } else if(sdkType.equals("DMOversea")){
                    clsName = "com.calralix.sdks.dmoversea.SDKImpl";
                }
            }

            // If the class is missing or can't be created, DefaultSdk takes its place. Callers
            // still get a non-null implementation, and isSdkAvailable() reports false.
            try {
                Class<?> cls = Class.forName(clsName);
                Logger.info(logTag, "sdk impl class = " + clsName);
                sdkImpl = (PlatformSdk) cls.newInstance();
            } catch (Exception e) {
                Logger.exception(logTag, e);
                sdkImpl = new DefaultSdk();
                sdkAvailable = false;
            } finally {
                // Whichever implementation was chosen is wired up here. It receives whatever
                // saveInstanceState stored before this call, which may be null.
                BaseSdk.realNameCallback = sdkImpl;
                BaseSdk.pageCallback = this;
                sdkImpl.attachBaseContext(context);
                sdkImpl.saveState(getInstanceState());
            }
        }
        catch(PackageManager.NameNotFoundException e){
            // In this case sdkImpl stays null and sdkAvailable stays true.
            Log.e(logTag, "sdk type meta not found");
        }
    }

    public static SDKProxy getInstance() {
        if (instance == null) {
            instance = new SDKProxy();
        }

        return instance;
    }

    public String getSdkName(){
        if(sdkImpl != null){
            return sdkImpl.getSdkVersionName();
        }
        return "";
    }

    public void onResumeActivity(Activity activity) {
        if(sdkImpl != null){
            sdkImpl.onResume(activity);
        }

        if(advertiseImpl != null) advertiseImpl.onResume(activity);
    }

    public void onPauseActivity(Activity activity) {
        if(sdkImpl != null){
            sdkImpl.onPause(activity);
        }

        if(advertiseImpl != null) advertiseImpl.onPause(activity);
    }

    /**
     * Loads each implementation only if it isn't loaded yet. A listener from a later call is
     * ignored once one is stored.
     */
    public void initWithListener(final Activity activity, final SimpleCallback listener) {

        if (sdkImpl == null) {
            loadSdkImpl(activity);
        }

        if(advertiseImpl == null) {
            loadAdvertiseImpl(activity);
        }

        if(loginListener == null) {
            loginListener = listener;
        }
    }

    /**
     * Attaches the SDK and ad plugin, then asks for the SDK's permissions at most once per 24
     * hours before calling its initSdk. If sdkImpl is null, the exception is caught below and
     * nothing is initialized.
     */
    public void initSdk(final Activity activity) {
        try {
            if (sdkImpl != null) {
                sdkImpl.attachApplication(activity.getApplication());
            }

            if (advertiseImpl != null) {
                advertiseImpl.initActivity(activity);
            }

            String[] permissions = sdkImpl.getPermissions();
            if (permissions != null && permissions.length > 0) {
                Logger.debug(logTag, "Grant permission before!");
                // The stored time is written and parsed with this same pattern, so both uses must
                // change together.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                PermissionManager.getInstance();
                String lastGrantTime = PermissionManager.readPreference(activity, "permission", "lastGrantTime");
                if (lastGrantTime != null && !lastGrantTime.isEmpty()) {
                    Logger.debug(logTag, "strLastGrantTime: " + lastGrantTime);
                    Date date = format.parse(lastGrantTime);
                    // 距上次授权不超过24小时则不再申请权限
                    if (new Date().getTime() - date.getTime() <= 86400000L) {
                        Logger.debug(logTag, "now - strLastGrantTime < 24");
                        sdkImpl.initSdk(activity, loginListener);
                        return;
                    }
                }

                Logger.debug(logTag, "Grant permission!");
                // The SDK init runs from the callback whether the user grants or denies, so a
                // denial never blocks startup.
                PermissionManager.getInstance()
                        .buildPermissionRequestSession(permissions)
                        .setCallback(new PermissionCallback() {
                            @Override
                            public void onDenied() {
                                super.onDenied();
                                sdkImpl.initSdk(activity, loginListener);
                            }

                            @Override
                            public void onGranted() {
                                super.onGranted();
                                sdkImpl.initSdk(activity, loginListener);
                            }
                        })
                        .setRequestCode(sdkImpl.getPermissionRequestCode())
                        .request();

                // The time is stored as soon as the request is issued, not when the user answers.
                // A relaunch within 24 h skips the prompt either way.
                Map map = new HashMap<>();
                map.put("lastGrantTime", format.format(new Date()));
                PermissionManager.getInstance();
                PermissionManager.savePreferences(activity, "permission", map);
            } else {
                sdkImpl.initSdk(activity, loginListener);
            }
        } catch (Exception e) {
            // Any failure here, including a stored time that doesn't parse, is only logged at
            // debug level, and sdkImpl.initSdk is not reached.
            Logger.debug(logTag, e.getLocalizedMessage());
        }
    }

    /**
     * Handed to the SDK when it is loaded. It has to be saved before the first load to reach the
     * SDK.
     */
    private Bundle instanceState = null;

    public Bundle getInstanceState() {
        return instanceState;
    }

    public void saveInstanceState(final Bundle state) {
        instanceState = state;
    }

    public boolean isSupported(Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.isSupported(activity);
        }else {
            return false;
        }
    }

    /**
     * Posted to the activity's main looper, so the SDK runs it on the UI thread whatever thread
     * the caller is on.
     */
    public void checkUpdate(final Activity activity, final ActionResultCallback listener) {
        Handler handler = new Handler(activity.getMainLooper());
        Runnable r = new Runnable() {
            public void run() {
                sdkImpl.checkUpdate(activity, listener);
            }
        };
        handler.post(r);
    }

    public void loadProduct(String productIds, OrderCallback listener) {
        if (sdkImpl != null){
            sdkImpl.loadProduct(productIds, listener);
        }else{
            // With no SDK loaded, the listener still gets an answer: null.
            listener.onResult(null);
        }
    }

    public void pay(Activity activity, JSONObject param, ResultCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.pay(activity, param, listener);
        }
    }

    public void purchase(Activity activity, int total, int count, String pid, JSONObject sdkParam, PayCallback payCallback) {
        if (sdkImpl != null) {
            sdkImpl.purchase(activity, total, count, pid, sdkParam, payCallback);
        }else{
            // With no SDK loaded, the callback gets a failure instead of silence.
            payCallback.onFailure("SDK not initialized");
        }
    }

    public void submitExtraInfo(Activity activity, JSONObject jExtra){
    	if(sdkImpl != null)
    		sdkImpl.submitExtraInfo(activity, jExtra);
    }

    public void setLanguage(Activity activity, int language) {
        if (sdkImpl != null) {
            sdkImpl.setLanguage(activity, language);
        }
    }

    public void shareImage(Activity activity, int shareType, String message, String assetPath, ResultCallback listener){
    	if(sdkImpl != null)
    		sdkImpl.checkAccount(activity, shareType, message, assetPath, listener);
    }
    
    public void shareLink(final Activity activity, final String title, final String link, ResultCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.showInterstitial(activity, title, link, listener);
        }
    }

    public void shareMiniProgram(Activity activity, int shareType, String title, String message, String imgAssetPath,
                                 String miniProgramAppId, String url, String query, ResultCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.shareMiniProgram(activity, shareType, title, message, imgAssetPath, miniProgramAppId, url, query, listener);
        }
    }

    public void shareWebPage(Activity activity, int shareType, String title, String message, String url, ResultCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.shareWebPage(activity, shareType, title, message, url, listener);
        }
    }

    public void shareVideo(Activity activity, Uri videoFileUri, ResultCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.shareVideo(activity, videoFileUri, listener);
        }
    }

    public void publishPost(Activity activity, String content, String imagePaths) {
        if (sdkImpl != null) {
            sdkImpl.publishPost(activity, content, imagePaths);
        }
    }

    public void queryPurchases(Activity activity, final StateListener listener) {
        if (sdkImpl != null) sdkImpl.queryOrders(activity, listener);
    }

    public void submitCharactorData(Activity activity, String roleId, String roleName, int roleLevel,
                                    String serverId, String serverName, int vipLevel, int dataType) {
        if (sdkImpl != null)
            sdkImpl.submitCharactorData(activity, roleId, roleName, roleLevel, serverId, serverName, vipLevel, dataType);
    }

    public void onRoleLogin(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        if (sdkImpl != null) {
            sdkImpl.onRoleLogin(activity, userId, userName, level, serverId, serverName);
        }
    }

    public void onRoleCreate(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        if (sdkImpl != null) {
            sdkImpl.onRoleCreate(activity, userId, userName, level, serverId, serverName);
        }
    }

    public void onRoleLevelUp(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        if (sdkImpl != null) {
            sdkImpl.onRoleLevelUp(activity, userId, userName, level, serverId, serverName);
        }
    }

    public void showFloatButton(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.showFloatButton(activity);
        }
    }

    public void hideFloatButton(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.hideFloatButton(activity);
        }
    }

    public void autoLogin(Activity activity, AuthListener listener) {
        if (sdkImpl != null) {
            sdkImpl.autoLogin(activity, listener);
        }
        else{
            // With no SDK loaded, the listener is told authentication failed.
            listener.onAuthResult(false, "SDK还未初始化", null);
        }
    }

    public void login(Activity activity, ArgsResultListener listener) {
        if (sdkImpl != null){
            sdkImpl.getToken(activity, listener);
        }
    }

    /**
     * Loads the SDK on demand because this can run before any init. The return value is the SDK's
     * answer.
     */
    public boolean showExitDialog(final Activity activity, BackPressCallback callback) {
        if (sdkImpl == null) {
            loadSdkImpl(activity);
        }

      return sdkImpl.showExitDialog(activity, callback);

    }
    
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
    	if (sdkImpl != null){
    	    return sdkImpl.onActivityResult(activity, requestCode, resultCode, data);
        }
        return false;
    }

    public void verifyAccount(Activity activity, String userId, String roleId, final AccountCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.verifyAccount(activity, userId, roleId, listener);
        }
    }

    public void switchAccount(Activity activity, boolean isBoxHide, JsonResultListener listener) {
        if (sdkImpl != null) {
            sdkImpl.switchAccount(activity, isBoxHide, listener);
        }
    }

    public void trackEvent(Activity activity, String eventId, JSONObject jData) {
        if (sdkImpl != null) {
            sdkImpl.trackEvent(activity, eventId, jData);
        }
    }

    public void trackPurchase(String type, String name, String contentId, int num, String channel, String currency,
                              int amount, boolean isSuccess) {
        if (sdkImpl != null) {
            sdkImpl.trackPurchase(type, name, contentId, num, channel, currency, amount, isSuccess);
        }
    }

    public void queryOrder(Activity activity, LoginCallback callback) {
        if(sdkImpl != null) {
            sdkImpl.queryOrder(activity, callback);
        }
    }

    public void queryProducts(Activity activity, String[] pids, ProductsCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.queryProducts(activity, pids, listener);
        }
    }

    public void requestShare(Activity activity, JsonCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.requestShare(activity, listener);
        }
    }

    public void setSdkEventListener(SdkEventListener listener) {
        if (sdkImpl != null) {
            sdkImpl.setSdkEventListener(listener);
        }
    }

    public String getChannelName(final Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.getUserId(activity);
        }else{
            return "";
        }
    }

    public String getChannelId(final Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.getChannelId(activity);
        }else{
            return "";
        }
    }

    public void sendEvent(String eventName, JSONObject jsonObject) {
        if (sdkImpl != null) {
            sdkImpl.sendEvent(eventName, jsonObject);
        }
    }

    public String getConfig(final Activity activity, final String key) {
        if (sdkImpl != null) {
            return sdkImpl.getParam(key);
        }

        return "";
    }

    /**
     * Application hook: both implementations are loaded as soon as the Application exists, so
     * later activity calls find them.
     */
    @Override
    public void attachApplication(final Application application) {
        if (sdkImpl == null) {
            loadSdkImpl(application);
        }

        if(advertiseImpl == null) {
            loadAdvertiseImpl(application);
        }
    }

    /**
     * Loads the SDK if needed, then shows its loading screen from the main thread.
     */
    public void onMainThreadCreate(final Activity activity){
        if (sdkImpl == null) {
           loadSdkImpl(activity);
        }

        Handler handler = new Handler(activity.getMainLooper());
        Runnable r = new Runnable() {
            public void run() {
                sdkImpl.showLoading(activity);
            }
        };
        handler.post(r);
    }

    /**
     * Loads the SDK on demand, since this may run before any other init.
     */
    public void attachBaseContext(final Application application, Context context){
        if (sdkImpl == null) {
            loadSdkImpl(application);
        }
        sdkImpl.initWithContext(application,context);
    }

    public void onSdkCreate(Activity activity){
        if (sdkImpl != null) {
            sdkImpl.showSettings(activity);
        }
    }

    public void showPrivacy(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.showAbout(activity);
        }
    }

    public void showUserAgreement(Activity activity) {
        if (sdkImpl != null){
            sdkImpl.showSupport(activity);
        }
    }

    public void showAccountCenter(Activity activity) {
        if (sdkImpl != null){
            sdkImpl.showUserCenter(activity);
        }
    }

    public void hideFloatWindow(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.hideFloatWindow(activity);
        }
    }

    public void showFloatWindow(final Activity activity) {
        if (sdkImpl != null){
            sdkImpl.showAgreement(activity);
        }
    }

    public void onCreateActivity(final Activity activity, final Bundle state) {
        if (sdkImpl != null) {
        	sdkImpl.onCreate2(activity, state);
        }
    }

    public void onRestartActivity(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onRestart(activity);
        }
    }

    public void onStartActivity(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onStart(activity);
        }
    }

    public void onStopActivity(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onStop(activity);
        }
    }

    public void onDestroyActivity(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onDestroy(activity);
        }

        if(advertiseImpl != null) advertiseImpl.onDestroy(activity);
    }

    public void onQuit() {
        if (sdkImpl != null) {
            sdkImpl.clearCache();
        }
    }

    public void onSaveState(final Activity activity, final Bundle state) {
        if (sdkImpl != null) {
            sdkImpl.onSaveState(activity, state);
        }
    }

    public void applyWindowParams(final Activity activity, final WindowManager.LayoutParams params) {
        if (sdkImpl != null) {
            sdkImpl.setWindowParams(activity, params);
        }
    }

    public JSONObject getLoginInfo(Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.getExtraInfo();
        }

        return null;
    }

    /**
     * The pay request is posted to the main thread. With no SDK loaded, the callback is never
     * called.
     */
    public void dispatchToMainThread(final Activity activity, final Object object, final RequestCallback callback) {
        if (sdkImpl != null) {
            Handler handler = new Handler (activity.getMainLooper());
            Runnable r = new Runnable() {
                public void run() {
                    sdkImpl.requestPay(activity, object, callback);
                }
            };
            handler.post(r);
        }
    }

    /**
     * 权限请求返回回调
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Loads the SDK on demand. Exceptions from the SDK are logged and swallowed, so a
        // permission result never throws back into the activity.
        if (sdkImpl == null) {
            loadSdkImpl(activity);
        }

        try {
            sdkImpl.onRequestPermissionsResult2(activity, requestCode, permissions, grantResults);
        }
        catch (Exception e) {
            Logger.exception(this.logTag, e);
        }
    }

    /**
     * Uses the listener captured by initWithListener, which is null if that was never called.
     */
    public void loginUser(final Activity activity) {

        if (sdkImpl != null) {
            sdkImpl.loginFromSDK(activity, loginListener);
        }

    }

    public void submitUserData(final Activity activity, int type, JSONObject param) {

        if (sdkImpl != null) {
            sdkImpl.submitUserData(activity, type, param);
        }

    }

    public void openMiniProgram(Activity activity, String path, String miniProgramAppId, ResultCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.openMiniProgram(activity, path, miniProgramAppId, listener);
        }
    }

    public void showChannelWindow(final Activity activity) {

        if (sdkImpl != null) {
            sdkImpl.showChannelWindow(activity);
        }

    }

    public void showPersonalWindow(final Activity activity) {

        if (sdkImpl != null) {
            sdkImpl.showPersonalWindow(activity);
        }

    }

    public void showBindAccount(Activity activity, BindCallback listener) {
        if (sdkImpl != null) {
            sdkImpl.showBindAccount(activity, listener);
        }
    }

    public void showPayWindow(Activity activity, String channel, String userId, String TradeNo, int amount,
                              String type, String contentId, String name, String serverId, String serverName,
                              String roleId, String roleName, int roleLevel) {
        if (sdkImpl != null) {
            sdkImpl.showPayWindow(activity,
                    channel,
                    userId,
                    TradeNo,
                    amount,
                    type,
                    contentId,
                    name,
                    serverId,
                    serverName,
                    roleId,
                    roleName,
                    roleLevel
            );
        }
    }

    public void reportPayResult(final Activity activity,
                                String channel,
                                boolean isSuccess,
                                String userId) {

        if (sdkImpl != null) {
            sdkImpl.updateUserInfo(activity, channel, isSuccess, userId);
        }
    }

    public void checkLoginState(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.sdkCheckLoginState(activity);
        }
    }

    public void logout(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.logout(activity);
        }
    }

    public void onConfigChanged(final Activity activity, final Configuration config) {
        if (sdkImpl != null) {
            sdkImpl.onConfigurationChanged2(activity, config);
        }
    }

    public void onNewIntent(final Activity activity, final Intent intent) {
        if (sdkImpl != null) {
            sdkImpl.onNewIntent2(activity, intent);
        }

    }

    /**
     * Returns false when no ad plugin could be loaded.
     */
    public boolean initAdvertise(Application application){
        if(advertiseImpl == null) {
            loadAdvertiseImpl(application);
        }
        return advertiseImpl != null ? advertiseImpl.initApplication(application) : false;
    }

    /**
     * Returns without calling the listener when no ad plugin is available. Otherwise the preload
     * runs on the main thread through AdPreloadTask.
     */
    public void preloadAdvertise(final Activity activity, final JSONObject config, final InitListener listener) {
        if(advertiseImpl == null) {
            loadAdvertiseImpl(activity);
        }

        if(advertiseImpl == null) return;

        Handler handler = new Handler(activity.getMainLooper());
        Runnable r = new AdPreloadTask(this, activity, config, listener);
        handler.post(r);
    }

    public void preloadAd(String adsId) {
        if(advertiseImpl != null)
            advertiseImpl.setChannel(adsId);
    }

    /**
     * With no ad plugin, the listener gets onComplete(false).
     */
    public void loadRewardAd(String adsId, InitListener listener) {
        if(advertiseImpl != null)
            advertiseImpl.init(adsId, listener);
        else
            listener.onComplete(false);
    }

    /**
     * With no ad plugin, the listener gets not-ready with 0.
     */
    public void showRewardAd(String adsId, InitListener listener) {
        if(advertiseImpl != null)
            advertiseImpl.showRewardAd(adsId, listener);
        else{
            listener.onReady(false, 0);
        }
    }

    public void onAppStart(Activity activity) {
        if(advertiseImpl != null) advertiseImpl.onCreate(activity);
    }

    /**
     * Loads the SDK on demand before handing it the base context.
     */
    public void onAttachBase(Activity activity, Context base) {
        if(sdkImpl == null) {
            loadSdkImpl(activity);
        }
        sdkImpl.initChannel(activity, base);
    }

    public void onPreLaunch(Activity activity) {
        if(sdkImpl != null) {
            sdkImpl.showSplash(activity);
        }
    }

    public void onPostLaunch(Activity activity) {
        if(sdkImpl != null) {
            sdkImpl.dismissSplash(activity);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus){
        if (sdkImpl != null) {
            sdkImpl.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void onLoginSuccess(Activity activity, String userId) {
    	if(sdkImpl != null)
    		sdkImpl.onLoginSuccess(activity, userId);
    }

    /**
     * This is also true when the metadata lookup failed and sdkImpl is null. Check it together
     * with other state.
     */
    public boolean isSdkAvailable() {
    	return sdkAvailable;
    }

    public void handleIntent(Activity activity, Intent intent) {
    	if(sdkImpl != null)
    		sdkImpl.handleIntent(activity, intent);
    }

    public void setUserId(String userId) {
    	if(sdkImpl != null)
    		sdkImpl.setOpenId(userId);
    }

    public void notifyInternal(String channel, boolean isSuccess) {
    	if(sdkImpl != null)
    		sdkImpl.notifyInternal(channel, isSuccess);
    }

    public void reportChannelResult(String channel, boolean isSuccess) {
        if (sdkImpl != null) {
            sdkImpl.reportChannelResult(channel, isSuccess);
        }
    }

    public void startRecording(Activity activity, int begin, int duration) {}
}
