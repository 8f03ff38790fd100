/*
 * Declares the full contract a platform SDK implementation must provide to the game: Application
 * and Activity lifecycle forwarding, initialization, login, logout and log-off, payment and
 * product queries, event statistics, sharing, moments, push, comments and runtime permissions.
 * Most operations return nothing and report their outcome asynchronously through a listener object
 * passed in. A few, such as getSDKInfo, getCurrentUser, isTourist and getOAID, answer
 * synchronously. The Application hooks follow Android's order, where attachBaseContext runs before
 * onCreate, so onAppAttachBaseContext is reached before onAppCreate. Every method is abstract, so
 * an implementation must supply a body for each one, even if that body is empty.
 */
package com.calralix.game.sdkcommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ISDKImpl {
    void preInit(Context context);
    void postInit(Context context);

    void onAppAttachBaseContext(Application application,Context context);

    void onAppCreate(Application application);

    void onAttachBaseContext(Activity activity, Context newBase);
    /**
     * Keyed string lookup; which keys exist, and what comes back for an unknown key, is left to
     * the implementation.
     */
    String getSDKInfo(String key);
    void init(Activity activity, SDKInitListener listener);
    void delayInit(Activity activity);

    /**
     * The login parameter is typed as Object, so its shape is whatever the implementation casts it
     * to. The result arrives through SDKLoginListener, not a return value.
     */
    void login(Activity activity, Object param, SDKLoginListener listener);
    void logout(Activity activity);

    /**
     * Log-off receives the user id and role id as explicit arguments. It reports
     * through the success and failure callbacks of SDKAccountLogOffListener.
     */
    void accountLogOff(Activity activity, String userId, String roleId, SDKAccountLogOffListener listener);

    void isBindEmail(Activity activity, boolean isBoxHide, SDKBindEmailListener listener);
    void bindAcc(Activity activity, SDKBindAccListener bindAccListener);

    void initInActivity(Activity activity,SDKInitListener listener);
    void verifyFatigue(Activity activity, SDKVerifyFatigueListener listener);

    void registerLogoutListener(Activity activity, SDKLogoutListener listener);
    JSONObject getCurrentUser();

    boolean isTourist(Activity activity);

    void reportToTalkingData(String event, JSONObject jsonObject);

    void openChannelCenter(Activity activity);
    void openAccountCenter(Activity activity);

    /**
     * Two statistic overloads coexist: this one identifies the event by name, and the one taking
     * an int identifies it by numeric id. Both carry a JSONObject payload.
     */
    void statistic(final Activity activity, final String eventName, final JSONObject jsonObject);

    /**
     * 游戏ID
     */
    String xhGameId(Activity activity);

    /**
     * 包ID
     */
    String xhPackageId(Activity activity);

    void xhExit(Activity activity);

    void xhLogin(Activity activity, String userId);
    void xhLogout(Activity activity);
    void xhRegister(Activity activity, String channel, boolean isSuccess, String userId);

    void xhSubmitRole(Activity activity, String roleId,String roleName,int roleLevel,String serverId,String serverName,int vipLevel,int dataType);
    /**
     * Unlike pay, this order call takes every field as a separate argument and has no listener, so
     * the caller gets no outcome back from it.
     */
    void xhPay(Activity activity, String channel, String userId,String tradeNo,int amount,String type,String contentId,String name,String serverId,String serverName, String roleId, String roleName, int roleLevel);

    void statistic(Activity activity, int eventId, JSONObject jsonObject);

    void queryProduct(String productId, SDKQueryProductListener listener);
    /**
     * The total and the count are ints; success or failure is delivered through SDKPayListener.
     */
    void pay(Activity activity, int total, int count, String channelProductCode, JSONObject payExtra, SDKPayListener listener);

    /*------------------ 生命周期事件 ------------------*/
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onRestart(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    /**
     * Its name places it before the Activity's super.onDestroy call, which sets it apart from the
     * plain onDestroy hook.
     */
    void onDestroyBeforeSuper(Activity activity);
    void onSaveInstanceState(Activity activity, Bundle outState);
    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);
    void onWindowAttributesChanged(Activity activity, WindowManager.LayoutParams attrs);
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
    void onNewIntent(Activity activity, Intent intent);
    /**
     * This is the only lifecycle hook that returns a value: a boolean the caller receives after
     * forwarding the activity result.
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults);
    void onBackPressed(Activity activity);
    void onConfigurationChanged(Activity activity, Configuration newConfig);
    /*------------------ 生命周期事件 ------------------*/

    void setInstanceState(Bundle savedInstanceState);

    void exit(Activity activity);
    void showExitDialog(Activity activity, SDKExitListener listener);
    /**
     * Returns a boolean immediately and also takes SDKSplashAnimListener, so it has both a
     * synchronous and an asynchronous result.
     */
    boolean splashAnim(Activity activity, SDKSplashAnimListener listener);

    void launchActInit(Activity activity);
    void requestProductInfo(Activity activity, String[] productIds, SDKReqProductInfoListener listener);

    void setPreferredLanguage(Activity activity, int sdkLanguageType);

    void registerReportUserInfoListener(Activity activity, SDKReportUserInfoListener listener);
    /**
     * onCreateRole, onEnterGame and onLevelUp share one signature: user id and user name as
     * strings, level and server id as ints, then the server name.
     */
    void onCreateRole(Activity activity, String userId, String userName, int level, int serverId, String serverName);
    void onEnterGame(Activity activity, String userId, String userName, int level, int serverId, String serverName);
    void onLevelUp(Activity activity, String userId, String userName, int level, int serverId, String serverName);

    void onLaunchActNewIntent(Activity activity, Intent intent);

    String getOAID();

    void initRangersAppLog(Activity activity);
    void setCurrentUserIDRangersAppLog(String userID);
    void startRangersAppLog();
    void registerRangersAppLog(String regType, boolean isSuccess);
    void loginRangersAppLog(String loginType, boolean isSuccess);
    void purchaseRangersAppLog(String type, String name, String contentId, int num, String channel, String currency, int amount, boolean isSuccess);

    /**
     * 分享图片
     */
    void shareImage(Activity activity, int platform, String message, String shareImgPath, SDKShareListener listener);

    void shareUrl(Activity activity, int platform, String title, String desc, String url, SDKShareListener listener);
    void shareVideo(Activity activity, Uri videoFileUri, SDKShareListener listener);
    void shareMiniProgram(Activity activity, int platform, String title, String desc, String iconUrl, String miniId, String url, String query, SDKShareListener listener);
    void shareLink(Activity activity, String title, String link, SDKShareListener listener);
    void shareByParam(Activity activity, JSONObject jsonParam, SDKShareListener listener);
    void openMiniProgram(Activity activity, String path, String miniId, SDKShareListener listener);

    void platformAchieveDone(Activity activity, JSONObject jsonObject);
    void openPlatformAchieveView(Activity activity);

    void publishMoment(Activity activity, String content, String path);
    void fetchMomentNotification(Activity activity);
    void openMoment(Activity activity);
    void closeMoment(Activity activity);
    void initMomentScene(Activity activity);

    void setPushSilentTime(Activity activity, int beginHour, int duration);
    void getPushClientId(PushListener listener);

    void initMoment(Activity activity, SDKMomentListener listener);

    void openPlatformComment(Activity activity);
    /**
     * Overload of the no-listener form that also reports its result through SDKCommentListener.
     */
    void openPlatformComment(Activity activity, SDKCommentListener listener);


    /**
     * 有些SDK需要申请权限
     * @return 需要申请的权限
     */
    @Nullable
    public String[] getRequestPermission();
    /**
     * @return 请求权限时不允许后，需要展示给用户看的提示信息
     */
    public int getPermissionRationaleText();

}
