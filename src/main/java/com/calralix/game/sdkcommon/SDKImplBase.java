/*
 * Gives each ISDKImpl method a default body, so a platform adapter extends this class and
 * overrides only what its SDK supports. Most methods do nothing, and the query methods return an
 * empty string, an empty JSONObject, false, null or -1. The methods that are handed a listener
 * needing an answer reply synchronously with the unsupported result. The three role hooks write
 * the same five protected fields for subclasses to read later, and registerLogoutListener keeps
 * its listener in _logoutLsn for a subclass to call.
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

import org.json.JSONObject;

/**
 * Default bodies of every ISDKImpl method, taken from BaseSdk: a platform overrides what it
 * supports. Requests that expect an answer get the unsupported one (no share, no binding, no
 * products, exit left to the game); the role hooks keep the last role.
 */
public abstract class SDKImplBase implements ISDKImpl {
    /**
     * Role fields written by onCreateRole, onEnterGame and onLevelUp; each hook overwrites all
     * five, so they hold the most recent call's values and stay null or 0 until one runs.
     */
    protected String userId;
    protected String userName;
    protected int level;
    protected int serverId;
    protected String serverName;
    /**
     * Set by registerLogoutListener and never called in this class; it is null until that method
     * runs, so a subclass must check it before calling onLogoutDone.
     */
    protected SDKLogoutListener _logoutLsn;

    /**
     * The empty init and lifecycle hooks here and below let a subclass override only the stages
     * its SDK needs.
     */
    @Override
    public void preInit(Context context) {    }

    @Override
    public void postInit(Context context) {    }

    @Override
    public void onAppAttachBaseContext(Application application,Context context) {    }

    @Override
    public void onAppCreate(Application application) {    }

    @Override
    public void onAttachBaseContext(Activity activity, Context newBase) {    }

    /**
     * Returns an empty string for every key, so a caller can't tell an unknown key from one with
     * no value.
     */
    @Override
    public String getSDKInfo(String key) {
        return "";
    }

    /**
     * Never calls the listener, so a subclass that supports init must report onInitSuccess or
     * onInitFail itself.
     */
    @Override
    public void init(Activity activity, SDKInitListener listener) {    }

    @Override
    public void delayInit(Activity activity) {    }

    /**
     * Does nothing and never answers the listener; a subclass that supports login must call
     * onLoginSuccess or onLoginFail, or the listener never hears back.
     */
    @Override
    public void login(Activity activity, Object param, SDKLoginListener listener) {    }

    @Override
    public void logout(Activity activity) {    }

    @Override
    public void accountLogOff(Activity activity, String userId, String roleId, SDKAccountLogOffListener listener) {    }

    @Override
    public void isBindEmail(Activity activity, boolean isBoxHide, SDKBindEmailListener listener) {    }

    /**
     * Answers on the calling thread with failure, a reason text and a null user; a null listener
     * throws NullPointerException here.
     */
    @Override
    public void bindAcc(Activity activity, SDKBindAccListener bindAccListener) {
        bindAccListener.onBindAccDone(false, "不支持绑定功能", null);
    }

    @Override
    public void initInActivity(Activity activity,SDKInitListener listener) {    }

    /**
     * Like login, this never calls its listener, so neither onVerifyDone nor onVerifyCancel
     * arrives unless a subclass sends it.
     */
    @Override
    public void verifyFatigue(Activity activity, SDKVerifyFatigueListener listener) {    }

    /**
     * Replaces any earlier listener; only the latest one is kept.
     */
    @Override
    public void registerLogoutListener(Activity activity, SDKLogoutListener listener) {
        _logoutLsn = listener;
    }

    /**
     * Builds a new empty JSONObject on every call, so a caller's changes never touch shared state.
     */
    @Override
    public JSONObject getCurrentUser() {
        return new JSONObject();
    }

    @Override
    public boolean isTourist(Activity activity) {
        return false;
    }

    @Override
    public void reportToTalkingData(String event, JSONObject jsonObject) {    }

    @Override
    public void openChannelCenter(Activity activity) {    }

    @Override
    public void openAccountCenter(Activity activity) {    }

    @Override
    public void statistic(final Activity activity, final String eventName, final JSONObject jsonObject) {    }

    @Override
    public String xhGameId(Activity activity) {
        return "";
    }

    @Override
    public String xhPackageId(Activity activity) {
        return "";
    }

    @Override
    public void xhExit(Activity activity) {    }

    @Override
    public void xhLogin(Activity activity, String userId) {    }

    @Override
    public void xhLogout(Activity activity) {    }

    @Override
    public void xhRegister(Activity activity, String channel, boolean isSuccess, String userId) {    }

    @Override
    public void xhSubmitRole(Activity activity, String roleId,String roleName,int roleLevel,String serverId,String serverName,int vipLevel,int dataType) {    }

    @Override
    public void xhPay(Activity activity, String channel, String userId,String tradeNo,int amount,String type,String contentId,String name,String serverId,String serverName, String roleId, String roleName, int roleLevel) {    }

    @Override
    public void statistic(Activity activity, int eventId, JSONObject jsonObject) {    }

    /**
     * Answers at once with null, so a listener's onProducts must accept null as the no-products
     * case.
     */
    @Override
    public void queryProduct(String productId, SDKQueryProductListener listener) {
        listener.onProducts(null);
    }

    /**
     * Does nothing and never calls the listener; a subclass that supports payment must answer with
     * onPaySuccess or onPayFail.
     */
    @Override
    public void pay(Activity activity, int total, int count, String channelProductCode, JSONObject payExtra, SDKPayListener listener) {    }

    @Override
    public void onCreate(Activity activity) {    }

    @Override
    public void onStart(Activity activity) {    }

    @Override
    public void onResume(Activity activity) {    }

    @Override
    public void onRestart(Activity activity) {    }

    @Override
    public void onPause(Activity activity) {    }

    @Override
    public void onStop(Activity activity) {    }

    @Override
    public void onDestroy(Activity activity) {    }

    @Override
    public void onDestroyBeforeSuper(Activity activity) {    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {    }

    @Override
    public void onWindowAttributesChanged(Activity activity, WindowManager.LayoutParams attrs) {    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {    }

    /**
     * Returns false; a subclass that handles a request code supplies its own answer.
     */
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {    }

    @Override
    public void onBackPressed(Activity activity) {    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {    }

    @Override
    public void setInstanceState(Bundle savedInstanceState) {    }

    @Override
    public void exit(Activity activity) {    }

    /**
     * Calls onExitWithoutSDKHandled synchronously, which leaves the exit dialog or quitting to the
     * game.
     */
    @Override
    public void showExitDialog(Activity activity, SDKExitListener listener) {
        listener.onExitWithoutSDKHandled();
    }

    /**
     * Returns false without touching the listener, so no animation runs and the listener is never
     * told one ended.
     */
    @Override
    public boolean splashAnim(Activity activity, SDKSplashAnimListener listener) {
        return false;
    }

    @Override
    public void launchActInit(Activity activity) {    }

    /**
     * Fails immediately without reading productIds, even when the array is empty or null.
     */
    @Override
    public void requestProductInfo(Activity activity, String[] productIds, SDKReqProductInfoListener listener) {
        listener.onGetProductInfoFail();
    }

    @Override
    public void setPreferredLanguage(Activity activity, int sdkLanguageType) {    }

    @Override
    public void registerReportUserInfoListener(Activity activity, SDKReportUserInfoListener listener) {    }

    /**
     * onEnterGame and onLevelUp below make the same five assignments, so a subclass that overrides
     * any of the three must call super to keep the fields current.
     */
    @Override
    public void onCreateRole(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        this.userId = userId;
        this.userName = userName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    @Override
    public void onEnterGame(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        this.userId = userId;
        this.userName = userName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    @Override
    public void onLevelUp(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
        this.userId = userId;
        this.userName = userName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    @Override
    public void onLaunchActNewIntent(Activity activity, Intent intent) {    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public void initRangersAppLog(Activity activity) {    }

    @Override
    public void setCurrentUserIDRangersAppLog(String userID) {    }

    @Override
    public void startRangersAppLog() {    }

    @Override
    public void registerRangersAppLog(String regType, boolean isSuccess) {    }

    @Override
    public void loginRangersAppLog(String loginType, boolean isSuccess) {    }

    @Override
    public void purchaseRangersAppLog(String type, String name, String contentId, int num, String channel, String currency, int amount, boolean isSuccess) {    }

    /**
     * Each share method below, and openMiniProgram, reports failure with null errors at once,
     * whatever the platform, text or file passed.
     */
    @Override
    public void shareImage(Activity activity, int platform, String message, String shareImgPath, SDKShareListener listener) {
        listener.onShareCompleted(false, null);
    }

    @Override
    public void shareUrl(Activity activity, int platform, String title, String desc, String url, SDKShareListener listener) {
        listener.onShareCompleted(false, null);
    }

    @Override
    public void shareVideo(Activity activity, Uri videoFileUri, SDKShareListener listener) {
        listener.onShareCompleted(false, null);
    }

    @Override
    public void shareMiniProgram(Activity activity, int platform, String title, String desc, String iconUrl, String miniId, String url, String query, SDKShareListener listener) {
        listener.onShareCompleted(false, null);
    }

    @Override
    public void shareLink(Activity activity, String title, String link, SDKShareListener listener) {
        listener.onShareCompleted(false, null);
    }

    @Override
    public void shareByParam(Activity activity, JSONObject jsonParam, SDKShareListener listener) {
        listener.onShareCompleted(false, null);
    }

    @Override
    public void openMiniProgram(Activity activity, String path, String miniId, SDKShareListener listener) {
        listener.onShareCompleted(false, null);
    }

    @Override
    public void platformAchieveDone(Activity activity, JSONObject jsonObject) {    }

    @Override
    public void openPlatformAchieveView(Activity activity) {    }

    @Override
    public void publishMoment(Activity activity, String content, String path) {    }

    @Override
    public void fetchMomentNotification(Activity activity) {    }

    @Override
    public void openMoment(Activity activity) {    }

    @Override
    public void closeMoment(Activity activity) {    }

    @Override
    public void initMomentScene(Activity activity) {    }

    @Override
    public void setPushSilentTime(Activity activity, int beginHour, int duration) {    }

    /**
     * Unlike the share methods, this never calls its listener, so no client id arrives from the
     * base class.
     */
    @Override
    public void getPushClientId(PushListener listener) {    }

    @Override
    public void initMoment(Activity activity, SDKMomentListener listener) {    }

    @Override
    public void openPlatformComment(Activity activity) {    }

    @Override
    public void openPlatformComment(Activity activity, SDKCommentListener listener) {    }

    /**
     * Returns null rather than an empty array, so callers must null-check before iterating.
     */
    @Override
    public String[] getRequestPermission() {
        return null;
    }

    @Override
    public int getPermissionRationaleText() {
        return -1;
    }
}
