/*
 * A process-wide singleton that picks two plugin classes by name from the app manifest's
 * meta-data, creates them by reflection, and forwards game calls and activity lifecycle events to
 * them. The account plugin lives in sdkImpl and is also published to BaseSdk's static fields; the
 * ad plugin lives in advertiseImpl and is shared with AdPreloadTask. Loading is lazy.
 * attachApplication, initWithListener, showSplash, onSplashCreate, attachBaseContext, onAttachBase
 * and handlePermissionResult load the account plugin if it is missing, while attachApplication,
 * initWithListener, initAdvertise and preloadAdvertise load the ad plugin. Forwarding methods
 * mostly check for a null plugin first and then either do nothing or hand back a default value or
 * a failure.
 */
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
import android.text.format.DateUtils;
import android.util.Log;
import android.view.WindowManager;

import com.calralix.game.permission.PermissionCallback;
import com.calralix.game.permission.PermissionManager;
import com.calralix.game.sdkcommon.AdvertiseListener;
import com.calralix.game.sdkcommon.ApplicationHook;
import com.calralix.game.sdkcommon.BaseSdk;
import com.calralix.game.sdkcommon.IAdvertiseImpl;
import com.calralix.game.sdkcommon.ISDKImpl;
import com.calralix.game.sdkcommon.PushListener;
import com.calralix.game.sdkcommon.SDKAccountLogOffListener;
import com.calralix.game.sdkcommon.SDKBindAccListener;
import com.calralix.game.sdkcommon.SDKBindEmailListener;
import com.calralix.game.sdkcommon.SDKCommentListener;
import com.calralix.game.sdkcommon.SDKExitListener;
import com.calralix.game.sdkcommon.SDKInitListener;
import com.calralix.game.sdkcommon.SDKLoginListener;
import com.calralix.game.sdkcommon.SDKLogoutListener;
import com.calralix.game.sdkcommon.SDKMomentListener;
import com.calralix.game.sdkcommon.SDKPayListener;
import com.calralix.game.sdkcommon.SDKQueryProductListener;
import com.calralix.game.sdkcommon.SDKReportUserInfoListener;
import com.calralix.game.sdkcommon.SDKReqProductInfoListener;
import com.calralix.game.sdkcommon.SDKShareListener;
import com.calralix.game.sdkcommon.SDKSplashAnimListener;
import com.calralix.game.sdkcommon.SDKVerifyFatigueListener;
import com.calralix.game.sdkcommon.SplashListener;
import com.calralix.game.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDKProxy implements ApplicationHook {
    /**
     * Created by the first getInstance call and kept for the life of the process; nothing in this
     * class clears it.
     */
    private static SDKProxy instance = null;

    /**
     * Stays null until loadAdvertiseImpl matches a manifest ad type and the class instantiates. It
     * is package-visible so AdPreloadTask and PreloadPermissionCallback can call the plugin
     * directly.
     */
    IAdvertiseImpl advertiseImpl = null;
    /**
     * Becomes false only when loadSdkImpl can't create the chosen class and substitutes
     * DefaultSdk; nothing in this class sets it back to true.
     */
    private boolean sdkAvailable = true;

    /**
     * Package-visible so the ad preload classes write their logs under this same tag.
     */
    String logTag = "SDKProxy";

    /**
     * Only the first listener passed to initWithListener is kept. initSdk and initInActivity reuse it.
     */
    private SDKInitListener initListener = null;

    /**
     * Resolves an ad plugin class name from the app's manifest meta-data, creates the plugin by
     * reflection, and then calls its onAppCreate with the given context. Its callers invoke it
     * only while advertiseImpl is null, so onAppCreate runs once per successful load. A missing
     * package entry, an unknown ad type or a class that won't load all leave advertiseImpl null.
     */
    private void loadAdvertiseImpl(Context context) {
        try {
            // 1. 获取 applicationInfo 以读取 manifest 配置
            ApplicationInfo applicationInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // 2. 获取渠道
            String adsType = applicationInfo.metaData.getString("sdkType");
            // Unless "adsType" is "default" or missing, it overrides "sdkType". For example, sdkType
            // "Calralix" with adsType "AppLovin" loads the AppLovin plugin.
            String channelType = applicationInfo.metaData.getString("adsType");
            // Stays null when no known ad type matches, which makes step 3 skip loading entirely.
            String clsName = null;

            if (channelType != null && !channelType.equals("default")) {
                adsType = channelType;
            }

            // If both keys are absent, adsType is null and no branch runs. Each branch compares
            // with equals, so matching is exact and case-sensitive. Any value outside these ten
            // names leaves clsName null, noted only by the debug log below.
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

                try {
                    // Class.forName throws when the class isn't packaged into the app, and
                    // newInstance needs an accessible no-argument constructor. The cast throws
                    // ClassCastException if the class doesn't implement IAdvertiseImpl. Each of
                    // these lands in the catch below.
                    Class<?> cls = Class.forName(clsName);
                    advertiseImpl = (IAdvertiseImpl) cls.newInstance();
                } catch (Exception e) {
                    Logger.exception(logTag, e);
                    // The field is assigned only after a successful cast, so this reset keeps it
                    // null and the finally block skips onAppCreate.
                    advertiseImpl = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown by getApplicationInfo when the context's own package isn't found; loading is
            // abandoned with the plugin unset.
            Logger.exception(logTag, e);
            advertiseImpl = null;
        } finally {
            // The finally block runs after success and after either caught failure, and calls
            // onAppCreate only when a plugin object actually exists.
            if(advertiseImpl != null) {
                advertiseImpl.onAppCreate(context);
            }
        }
    }

    /**
     * Holds the plugin for login, payment, sharing, reporting and activity callbacks. It is null
     * until loadSdkImpl reaches its class step, and it holds a DefaultSdk rather than null when
     * the chosen class can't be created.
     */
    private ISDKImpl sdkImpl = null;

    /**
     * Resolves the account plugin the same way as the ad plugin, but with its own name table keyed
     * only by "sdkType". Unlike the ad lookup, an unknown or absent type falls back to
     * SDKDefaultImpl. A class that fails to load falls back to DefaultSdk with sdkAvailable
     * cleared, so once the class step runs, sdkImpl is non-null.
     */
    private void loadSdkImpl(Context context) {
        PackageManager pm = context.getPackageManager();
        try{
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String sdkType = ai.metaData.getString("sdkType");
            // Default used when sdkType is absent or matches none of the twelve names below.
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

            // Any exception from forName, newInstance or the cast is caught here; the class name
            // is logged only after forName succeeds.
            try {
                Class<?> cls = Class.forName(clsName);
                Logger.info(logTag, "sdk impl class = " + clsName);
                sdkImpl = (ISDKImpl) cls.newInstance();
            } catch (Exception e) {
                Logger.exception(logTag, e);
                // Substituting DefaultSdk keeps sdkImpl non-null for the finally block and for the
                // methods that call the plugin without a null check.
                sdkImpl = new DefaultSdk();
                sdkAvailable = false;
            } finally {
                // Publishes the plugin and this proxy to BaseSdk's static fields before preInit,
                // then hands over any Bundle stored earlier by saveInstanceState. This is the only
                // place the plugin receives that state.
                BaseSdk.sdkImpl = sdkImpl;
                BaseSdk.applicationHook = this;
                sdkImpl.preInit(context);
                sdkImpl.setInstanceState(getInstanceState());
            }
        }
        catch(PackageManager.NameNotFoundException e){
            // On this path sdkImpl stays null and sdkAvailable stays true, so the forwarding
            // methods take their no-plugin branches.
            Log.e(logTag, "sdk type meta not found");
        }
    }

    /**
     * Lazily creates the single proxy on first call; later calls return the same object.
     */
    public static SDKProxy getInstance() {
        if (instance == null) {
            instance = new SDKProxy();
        }

        return instance;
    }

    /**
     * Returns an empty string rather than null when no account plugin is loaded.
     */
    public String getOAID(){
        if(sdkImpl != null){
            return sdkImpl.getOAID();
        }
        return "";
    }

    /**
     * Forwards to the account plugin first and then to the ad plugin; either may be absent
     * independently.
     */
    public void onResumeActivity(Activity activity) {
        if(sdkImpl != null){
            sdkImpl.onResume(activity);
        }

        if(advertiseImpl != null) advertiseImpl.onResume(activity);
    }

    /**
     * Same order as onResumeActivity: account plugin first, ad plugin second.
     */
    public void onPauseActivity(Activity activity) {
        if(sdkImpl != null){
            sdkImpl.onPause(activity);
        }

        if(advertiseImpl != null) advertiseImpl.onPause(activity);
    }

    /**
     * Loads whichever plugins are missing and stores the listener, but starts no initialization.
     * sdkImpl.init runs only later, from initSdk, and the stored listener is also used by
     * initInActivity(Activity).
     */
    public void initWithListener(final Activity activity, final SDKInitListener listener) {

        if (sdkImpl == null) {
            loadSdkImpl(activity);
        }

        if(advertiseImpl == null) {
            loadAdvertiseImpl(activity);
        }

        if(initListener == null) {
            initListener = listener;
        }
    }

    /**
     * Attaches the SDK and ad plugin, then asks for the SDK's permissions at most once per 24
     * hours before calling its init. If sdkImpl is null, the exception is caught below and
     * nothing is initialized.
     */
    public void initSdk(final Activity activity) {
        try {
            // onAppCreate receives the Application before the ad plugin's initImpl runs and before
            // any permission check.
            if (sdkImpl != null) {
                sdkImpl.onAppCreate(activity.getApplication());
            }

            if (advertiseImpl != null) {
                advertiseImpl.initImpl(activity);
            }

            // A null or empty list skips both the 24-hour check and the request, and init runs at
            // once in the else branch.
            String[] permissions = sdkImpl.getRequestPermission();
            if (permissions != null && permissions.length > 0) {
                Logger.debug(logTag, "Grant permission before!");
                // The same pattern formats the saved time below and parses it here, both in the
                // device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String lastGrantTime = PermissionManager.readPreference(activity, "permission", "lastGrantTime");
                // Example: a time saved 23 hours ago gives a difference under DAY_IN_MILLIS
                // (86,400,000 ms), so init runs without asking. One saved 25 hours ago falls
                // through to a new request. The comparison is <=, so exactly 24 hours still skips
                // the request.
                if (lastGrantTime != null && !lastGrantTime.isEmpty()) {
                    Logger.debug(logTag, "strLastGrantTime: " + lastGrantTime);
                    Date date = format.parse(lastGrantTime);
                    // 距上次授权不超过24小时则不再申请权限
                    if (new Date().getTime() - date.getTime() <= DateUtils.DAY_IN_MILLIS) {
                        Logger.debug(logTag, "now - strLastGrantTime < 24");
                        sdkImpl.init(activity, initListener);
                        return;
                    }
                }

                Logger.debug(logTag, "Grant permission!");
                // Both callback outcomes lead to sdkImpl.init with the stored listener, so a
                // denial doesn't block initialization.
                PermissionManager.getInstance()
                        .buildPermissionRequestSession(permissions)
                        .setCallback(new PermissionCallback() {
                            @Override
                            public void onDenied() {
                                super.onDenied();
                                sdkImpl.init(activity, initListener);
                            }

                            @Override
                            public void onGranted() {
                                super.onGranted();
                                sdkImpl.init(activity, initListener);
                            }
                        })
                        .setRationale(sdkImpl.getPermissionRationaleText())
                        .request();

                // The time is saved right after request() returns, not inside the callback, so the
                // 24-hour window starts when the request is made, whatever the user answers.
                Map map = new HashMap<>();
                map.put("lastGrantTime", format.format(new Date()));
                PermissionManager.savePreferences(activity, "permission", map);
            } else {
                sdkImpl.init(activity, initListener);
            }
        } catch (Exception e) {
            // Any failure here, including a stored time that doesn't parse, is only logged at
            // debug level, and sdkImpl.init is not reached.
            Logger.debug(logTag, e.getLocalizedMessage());
        }
    }

    /**
     * Stored only by saveInstanceState and read in loadSdkImpl, so a Bundle saved after the plugin
     * has loaded isn't passed to it by this class.
     */
    private Bundle instanceState = null;

    public Bundle getInstanceState() {
        return instanceState;
    }

    public void saveInstanceState(final Bundle state) {
        instanceState = state;
    }

    /**
     * Returns false when no plugin is loaded.
     */
    public boolean isTourist(Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.isTourist(activity);
        }else {
            return false;
        }
    }

    /**
     * Posts to the main looper, so the plugin runs after this method returns. It uses the listener
     * passed here, not the stored initListener, and reads sdkImpl only when the runnable runs.
     */
    public void initInActivity(final Activity activity, final SDKInitListener listener) {
        Handler handler = new Handler(activity.getMainLooper());
        Runnable r = new Runnable() {
            public void run() {
                sdkImpl.initInActivity(activity, listener);
            }
        };
        handler.post(r);
    }

    /**
     * Without a plugin, the listener gets onProducts(null) synchronously on the caller's thread.
     */
    public void queryProduct(String productIds, SDKQueryProductListener listener) {
        if (sdkImpl != null){
            sdkImpl.queryProduct(productIds, listener);
        }else{
            listener.onProducts(null);
        }
    }

    /**
     * This and the other share methods below do nothing without a plugin, so their listeners get
     * no callback in that case.
     */
    public void shareByParam(Activity activity, JSONObject param, SDKShareListener listener) {
        if (sdkImpl != null) {
            sdkImpl.shareByParam(activity, param, listener);
        }
    }

    /**
     * Without a plugin, the failure is reported synchronously through onPayFail, so the caller
     * gets a result even then.
     */
    public void pay(Activity activity, int total, int count, String pid, JSONObject sdkParam, SDKPayListener payCallback) {
        if (sdkImpl != null) {
            sdkImpl.pay(activity, total, count, pid, sdkParam, payCallback);
        }else{
            payCallback.onPayFail("SDK not initialized");
        }
    }

    public void platformAchieveDone(Activity activity, JSONObject jExtra){
    	if(sdkImpl != null)
    		sdkImpl.platformAchieveDone(activity, jExtra);
    }

    public void setPreferredLanguage(Activity activity, int language) {
        if (sdkImpl != null) {
            sdkImpl.setPreferredLanguage(activity, language);
        }
    }

    public void shareImage(Activity activity, int shareType, String message, String assetPath, SDKShareListener listener){
    	if(sdkImpl != null)
    		sdkImpl.shareImage(activity, shareType, message, assetPath, listener);
    }
    
    public void shareLink(final Activity activity, final String title, final String link, SDKShareListener listener) {
        if (sdkImpl != null) {
            sdkImpl.shareLink(activity, title, link, listener);
        }
    }

    public void shareMiniProgram(Activity activity, int shareType, String title, String message, String imgAssetPath,
                                 String miniProgramAppId, String url, String query, SDKShareListener listener) {
        if (sdkImpl != null) {
            sdkImpl.shareMiniProgram(activity, shareType, title, message, imgAssetPath, miniProgramAppId, url, query, listener);
        }
    }

    public void shareUrl(Activity activity, int shareType, String title, String message, String url, SDKShareListener listener) {
        if (sdkImpl != null) {
            sdkImpl.shareUrl(activity, shareType, title, message, url, listener);
        }
    }

    public void shareVideo(Activity activity, Uri videoFileUri, SDKShareListener listener) {
        if (sdkImpl != null) {
            sdkImpl.shareVideo(activity, videoFileUri, listener);
        }
    }

    public void publishMoment(Activity activity, String content, String imagePaths) {
        if (sdkImpl != null) {
            sdkImpl.publishMoment(activity, content, imagePaths);
        }
    }

    /**
     * Without a plugin, the exit listener isn't called, so a caller waiting for the dialog's
     * outcome gets no answer.
     */
    public void showExitDialog(Activity activity, final SDKExitListener listener) {
        if (sdkImpl != null) sdkImpl.showExitDialog(activity, listener);
    }

    /**
     * All eight values go to the plugin unchanged; unlike onEnterGame and its siblings, the server
     * id here is a String.
     */
    public void xhSubmitRole(Activity activity, String roleId, String roleName, int roleLevel,
                                    String serverId, String serverName, int vipLevel, int dataType) {
        if (sdkImpl != null)
            sdkImpl.xhSubmitRole(activity, roleId, roleName, roleLevel, serverId, serverName, vipLevel, dataType);
    }

    /**
     * onEnterGame, onCreateRole and onLevelUp share one signature and differ only in which plugin
     * method they call.
     */
    public void onEnterGame(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        if (sdkImpl != null) {
            sdkImpl.onEnterGame(activity, userId, userName, level, serverId, serverName);
        }
    }

    public void onCreateRole(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        if (sdkImpl != null) {
            sdkImpl.onCreateRole(activity, userId, userName, level, serverId, serverName);
        }
    }

    public void onLevelUp(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        if (sdkImpl != null) {
            sdkImpl.onLevelUp(activity, userId, userName, level, serverId, serverName);
        }
    }

    public void openMoment(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.openMoment(activity);
        }
    }

    public void closeMoment(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.closeMoment(activity);
        }
    }

    public void bindAcc(Activity activity, SDKBindAccListener listener) {
        if (sdkImpl != null) {
            sdkImpl.bindAcc(activity, listener);
        }
        else{
            // With no SDK loaded, the listener is told binding failed.
            listener.onBindAccDone(false, "SDK还未初始化", null);
        }
    }

    /**
     * This is the listener overload; the one-argument openPlatformComment further down calls a
     * separate plugin method.
     */
    public void openPlatformComment(Activity activity, SDKCommentListener listener) {
        if (sdkImpl != null){
            sdkImpl.openPlatformComment(activity, listener);
        }
    }

    /**
     * Loads the account plugin if needed and returns splashAnim's result unchanged, translating
     * the plugin's onBack into callback.onSplashFinished. There is no null check after loading, so
     * the manifest lookup in loadSdkImpl must have succeeded.
     */
    public boolean showSplash(final Activity activity, final SplashListener callback) {
        if (sdkImpl == null) {
            loadSdkImpl(activity);
        }

      return sdkImpl.splashAnim(activity, new SDKSplashAnimListener() {
          @Override
          public void onBack() {
              callback.onSplashFinished();
          }
      });

    }
    
    /**
     * Returns the plugin's boolean unchanged, or false when no plugin is loaded.
     */
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
    	if (sdkImpl != null){
    	    return sdkImpl.onActivityResult(activity, requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Without a plugin, the listener isn't called.
     */
    public void accountLogOff(Activity activity, String userId, String roleId, final SDKAccountLogOffListener listener) {
        if (sdkImpl != null) {
            sdkImpl.accountLogOff(activity, userId, roleId, listener);
        }
    }

    public void isBindEmail(Activity activity, boolean isBoxHide, SDKBindEmailListener listener) {
        if (sdkImpl != null) {
            sdkImpl.isBindEmail(activity, isBoxHide, listener);
        }
    }

    /**
     * The event-id overload; statistic(Activity, int, JSONObject) further down calls the plugin's
     * int overload instead.
     */
    public void statistic(Activity activity, String eventId, JSONObject jData) {
        if (sdkImpl != null) {
            sdkImpl.statistic(activity, eventId, jData);
        }
    }

    public void purchaseRangersAppLog(String type, String name, String contentId, int num, String channel, String currency,
                              int amount, boolean isSuccess) {
        if (sdkImpl != null) {
            sdkImpl.purchaseRangersAppLog(type, name, contentId, num, channel, currency, amount, isSuccess);
        }
    }

    /**
     * The callback is registered only if a plugin exists at call time; a call made before loading
     * has no lasting effect.
     */
    public void registerReportUserInfoListener(Activity activity, SDKReportUserInfoListener callback) {
        if(sdkImpl != null) {
            sdkImpl.registerReportUserInfoListener(activity, callback);
        }
    }

    /**
     * Without a plugin, this and the two methods below return without calling their listeners.
     */
    public void requestProductInfo(Activity activity, String[] pids, SDKReqProductInfoListener listener) {
        if (sdkImpl != null) {
            sdkImpl.requestProductInfo(activity, pids, listener);
        }
    }

    public void verifyFatigue(Activity activity, SDKVerifyFatigueListener listener) {
        if (sdkImpl != null) {
            sdkImpl.verifyFatigue(activity, listener);
        }
    }

    public void getPushClientId(PushListener listener) {
        if (sdkImpl != null) {
            sdkImpl.getPushClientId(listener);
        }
    }

    /**
     * Empty string when no plugin is loaded; xhPackageId below behaves the same way.
     */
    public String xhGameId(final Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.xhGameId(activity);
        }else{
            return "";
        }
    }

    public String xhPackageId(final Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.xhPackageId(activity);
        }else{
            return "";
        }
    }

    public void reportToTalkingData(String eventName, JSONObject jsonObject) {
        if (sdkImpl != null) {
            sdkImpl.reportToTalkingData(eventName, jsonObject);
        }
    }

    /**
     * The activity argument is unused; only the key is forwarded, and an empty string comes back
     * when no plugin is loaded.
     */
    public String getSDKInfo(final Activity activity, final String key) {
        if (sdkImpl != null) {
            return sdkImpl.getSDKInfo(key);
        }

        return "";
    }

    /**
     * ApplicationHook entry point. It loads the account plugin before the ad plugin, so BaseSdk's
     * fields are already set when the ad plugin's onAppCreate runs.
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
     * Loads the plugin synchronously but posts launchActInit to the main looper, so that call runs
     * after this method returns and reads the field at that time.
     */
    public void onSplashCreate(final Activity activity){
        if (sdkImpl == null) {
           loadSdkImpl(activity);
        }

        Handler handler = new Handler(activity.getMainLooper());
        Runnable r = new Runnable() {
            public void run() {
                sdkImpl.launchActInit(activity);
            }
        };
        handler.post(r);
    }

    /**
     * Unlike most methods here, this calls the plugin without a null check after loading, so the
     * manifest lookup must succeed.
     */
    public void attachBaseContext(final Application application, Context context){
        if (sdkImpl == null) {
            loadSdkImpl(application);
        }
        sdkImpl.onAppAttachBaseContext(application,context);
    }

    public void openPlatformAchieveView(Activity activity){
        if (sdkImpl != null) {
            sdkImpl.openPlatformAchieveView(activity);
        }
    }

    public void xhExit(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.xhExit(activity);
        }
    }

    public void openPlatformComment(Activity activity) {
        if (sdkImpl != null){
            sdkImpl.openPlatformComment(activity);
        }
    }

    public void openAccountCenter(Activity activity) {
        if (sdkImpl != null){
            sdkImpl.openAccountCenter(activity);
        }
    }

    public void delayInitSDK(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.delayInit(activity);
        }
    }

    public void openChannelCenter(final Activity activity) {
        if (sdkImpl != null){
            sdkImpl.openChannelCenter(activity);
        }
    }

    /**
     * The Bundle isn't forwarded; the plugin gets saved state only through setInstanceState during
     * loadSdkImpl.
     */
    public void onCreateActivity(final Activity activity, final Bundle state) {
        if (sdkImpl != null) {
        	sdkImpl.onCreate(activity);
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

    /**
     * Destroy goes to the account plugin first, then to the ad plugin.
     */
    public void onDestroyActivity(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onDestroy(activity);
        }

        if(advertiseImpl != null) advertiseImpl.onDestroy(activity);
    }

    public void startRangersAppLog() {
        if (sdkImpl != null) {
            sdkImpl.startRangersAppLog();
        }
    }

    /**
     * Forwards to the plugin only; it doesn't update the instanceState field, which
     * saveInstanceState sets separately.
     */
    public void onSaveState(final Activity activity, final Bundle state) {
        if (sdkImpl != null) {
            sdkImpl.onSaveInstanceState(activity, state);
        }
    }

    public void applyWindowParams(final Activity activity, final WindowManager.LayoutParams params) {
        if (sdkImpl != null) {
            sdkImpl.onWindowAttributesChanged(activity, params);
        }
    }

    /**
     * The activity isn't used; a null result means no plugin is loaded.
     */
    public JSONObject getCurrentUser(Activity activity) {
        if (sdkImpl != null) {
            return sdkImpl.getCurrentUser();
        }

        return null;
    }

    /**
     * The login request is posted to the main thread. With no SDK loaded, the callback is never
     * called.
     */
    public void login(final Activity activity, final Object param, final SDKLoginListener callback) {
        // The null check runs on the caller's thread, while the posted runnable reads sdkImpl
        // again on the main thread.
        if (sdkImpl != null) {
            Handler handler = new Handler (activity.getMainLooper());
            Runnable r = new Runnable() {
                public void run() {
                    sdkImpl.login(activity, param, callback);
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
        // Loads the plugin if needed. Any exception from the plugin call, including one caused by
        // sdkImpl still being null, is logged instead of thrown.
        if (sdkImpl == null) {
            loadSdkImpl(activity);
        }

        try {
            sdkImpl.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        catch (Exception e) {
            Logger.exception(this.logTag, e);
        }
    }

    /**
     * Runs synchronously with the stored initListener, which stays null unless initWithListener
     * ran earlier. The two-argument overload, by contrast, posts to the main thread and uses its
     * own listener.
     */
    public void initInActivity(final Activity activity) {

        if (sdkImpl != null) {
            sdkImpl.initInActivity(activity, initListener);
        }

    }

    /**
     * The int-type overload; it calls the plugin's matching statistic overload.
     */
    public void statistic(final Activity activity, int type, JSONObject param) {

        if (sdkImpl != null) {
            sdkImpl.statistic(activity, type, param);
        }

    }

    public void openMiniProgram(Activity activity, String path, String miniProgramAppId, SDKShareListener listener) {
        if (sdkImpl != null) {
            sdkImpl.openMiniProgram(activity, path, miniProgramAppId, listener);
        }
    }

    public void fetchMomentNotification(final Activity activity) {

        if (sdkImpl != null) {
            sdkImpl.fetchMomentNotification(activity);
        }

    }

    public void initMomentScene(final Activity activity) {

        if (sdkImpl != null) {
            sdkImpl.initMomentScene(activity);
        }

    }

    public void initMoment(Activity activity, SDKMomentListener listener) {
        if (sdkImpl != null) {
            sdkImpl.initMoment(activity, listener);
        }
    }

    /**
     * All thirteen values go through unchanged, and nothing is reported back to the caller.
     */
    public void xhPay(Activity activity, String channel, String userId, String TradeNo, int amount,
                              String type, String contentId, String name, String serverId, String serverName,
                              String roleId, String roleName, int roleLevel) {
        if (sdkImpl != null) {
            sdkImpl.xhPay(activity,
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

    public void xhRegister(final Activity activity,
                                String channel,
                                boolean isSuccess,
                                String userId) {

        if (sdkImpl != null) {
            sdkImpl.xhRegister(activity, channel, isSuccess, userId);
        }
    }

    public void xhLogout(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.xhLogout(activity);
        }
    }

    public void logout(final Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.logout(activity);
        }
    }

    public void onConfigChanged(final Activity activity, final Configuration config) {
        if (sdkImpl != null) {
            sdkImpl.onConfigurationChanged(activity, config);
        }
    }

    public void onNewIntent(final Activity activity, final Intent intent) {
        if (sdkImpl != null) {
            sdkImpl.onNewIntent(activity, intent);
        }

    }

    /**
     * Loads the ad plugin if needed and returns its isInAdsProcess answer, or false when no plugin
     * could be loaded.
     */
    public boolean initAdvertise(Application application){
        if(advertiseImpl == null) {
            loadAdvertiseImpl(application);
        }
        return advertiseImpl != null ? advertiseImpl.isInAdsProcess(application) : false;
    }

    /**
     * Returns without calling the listener when no ad plugin can be loaded. Otherwise it posts
     * AdPreloadTask to the main looper, where the plugin's permission request is handled before
     * preloading.
     */
    public void preloadAdvertise(final Activity activity, final JSONObject config, final AdvertiseListener listener) {
        if(advertiseImpl == null) {
            loadAdvertiseImpl(activity);
        }

        if(advertiseImpl == null) return;

        Handler handler = new Handler(activity.getMainLooper());
        Runnable r = new AdPreloadTask(this, activity, config, listener);
        handler.post(r);
    }

    /**
     * Passes the id to the ad plugin's showBannerAds; nothing happens without a plugin.
     */
    public void preloadAd(String adsId) {
        if(advertiseImpl != null)
            advertiseImpl.showBannerAds(adsId);
    }

    /**
     * With no ad plugin, the listener gets onRewardAdvertiseFinish(false).
     */
    public void showRewardAds(String adsId, AdvertiseListener listener) {
        if(advertiseImpl != null)
            advertiseImpl.showRewardAds(adsId, listener);
        else
            listener.onRewardAdvertiseFinish(false);
    }

    /**
     * Without a plugin, the listener is told not-ready with 0 as the second value, synchronously.
     */
    public void isAdvertiseReady(String adsId, AdvertiseListener listener) {
        if(advertiseImpl != null)
            advertiseImpl.isAdsReady(adsId, listener);
        else{
            listener.onNotifyAdsIsReady(false, 0);
        }
    }

    public void openAdCenter(Activity activity) {
        if(advertiseImpl != null) advertiseImpl.openCenter(activity);
    }

    /**
     * Same load-then-call pattern as attachBaseContext, using the activity as the context, with no
     * null check after loading.
     */
    public void onAttachBase(Activity activity, Context base) {
        if(sdkImpl == null) {
            loadSdkImpl(activity);
        }
        sdkImpl.onAttachBaseContext(activity, base);
    }

    public void onBackPressed(Activity activity) {
        if(sdkImpl != null) {
            sdkImpl.onBackPressed(activity);
        }
    }

    public void onDestroyBeforeSuper(Activity activity) {
        if(sdkImpl != null) {
            sdkImpl.onDestroyBeforeSuper(activity);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus){
        if (sdkImpl != null) {
            sdkImpl.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void xhLogin(Activity activity, String userId) {
    	if(sdkImpl != null)
    		sdkImpl.xhLogin(activity, userId);
    }

    /**
     * Stays true when no plugin was ever loaded or the manifest lookup failed; it turns false only
     * after the DefaultSdk fallback.
     */
    public boolean isSdkAvailable() {
    	return sdkAvailable;
    }

    /**
     * Forwards to onLaunchActNewIntent, a separate plugin method from the onNewIntent reached
     * through onNewIntent above.
     */
    public void handleIntent(Activity activity, Intent intent) {
    	if(sdkImpl != null)
    		sdkImpl.onLaunchActNewIntent(activity, intent);
    }

    public void setCurrentUserIDRangersAppLog(String userId) {
    	if(sdkImpl != null)
    		sdkImpl.setCurrentUserIDRangersAppLog(userId);
    }

    public void registerRangersAppLog(String regType, boolean isSuccess) {
    	if(sdkImpl != null)
    		sdkImpl.registerRangersAppLog(regType, isSuccess);
    }

    public void loginRangersAppLog(String loginType, boolean isSuccess) {
        if (sdkImpl != null) {
            sdkImpl.loginRangersAppLog(loginType, isSuccess);
        }
    }

    public void setPushSilentTime(Activity activity, int begin, int duration) {
        if (sdkImpl != null) {
            sdkImpl.setPushSilentTime(activity, begin, duration);
        }
    }

    /**
     * The listener is registered only if a plugin is loaded at the time of the call.
     */
    public void registerLogoutListener(Activity activity, SDKLogoutListener listener) {
        if (sdkImpl != null) {
            sdkImpl.registerLogoutListener(activity, listener);
        }
    }
}
