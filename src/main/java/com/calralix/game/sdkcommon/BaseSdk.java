/*
 * Supplies a default game SDK whose methods do almost nothing, so subclasses override only the
 * lifecycle, login, payment, ad and screen calls they support. A method that takes a callback does
 * one of three things: it answers at once with a failure or empty result, it stores the callback
 * in a field, or it never calls it. In the last case the caller gets no answer unless a subclass
 * overrides the method. Role data given to submitGameData, openUrl or openWebPage is cached in
 * protected fields for subclasses. The static sdkImpl and applicationHook are shared by all
 * instances, and nothing here assigns them.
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

public class BaseSdk {
    /**
     * These role fields hold the last values from submitGameData, openUrl or openWebPage; this
     * class writes them but never reads them.
     */
    protected String userId;
    protected String userName;
    protected int level;
    protected int serverId;
    protected String serverName;
    /**
     * queryOrder stores loginCallback and requestAuth stores logoutCallback; this class never
     * invokes either, so answering them is left to a subclass.
     */
    protected LoginCallback loginCallback;
    protected LogoutCallback logoutCallback;
    /**
     * Being static, each of these is one value seen through every instance; it stays null unless
     * assigned elsewhere.
     */
    public static ISDKImpl sdkImpl;
    public static ApplicationHook applicationHook;

    public void onNewIntent2(Activity context, Intent intent){

    }

    /**
     * Reports failure with null args at once. lsn is called unconditionally, so a null listener
     * throws a NullPointerException; the same holds for every default below that calls its
     * listener.
     */
    public void payWithOrder(Activity context, int shareType, String title, String message, String imgAssetPath,
                             String miniProgramAppId, String url, String query, ActionResultCallback lsn){
        lsn.onResult(false, null);
    }
    /**
     * Each of the three role-caching methods overwrites all five fields, so the latest call of any
     * of them wins.
     */
    public void submitGameData(Activity context, String userId, String userName, int level, int serverId, String serverName) {
        this.userId = userId;
        this.userName = userName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    /**
     * The base version never calls lsn.
     */
    public void queryProducts(Activity context,SimpleCallback lsn) {

    }
    /**
     * Answers at once with a null product array rather than an empty one, so handlers must check
     * for null.
     */
    public void setPayListener(String productIds,ProductsCallback lsn){
        lsn.onProducts(null);
    }

    public void onCreate2(Activity context, Bundle savedInstanceState){

    }
    public void autoLogin(Activity context, AuthListener lsn) {
        // Fails immediately with a fixed reason string and null data.
        lsn.onAuthResult(false,"不支持绑定功能",null);
    }

    /**
     * The base version returns an empty string rather than null here, as do getSdkVersionName,
     * getParam and getUserId.
     */
    public String getChannelId(Activity context){
        return "";
    }

    public String getSdkVersionName(){
        return "";
    }
    /**
     * -1 stands in the base version for "no version code".
     */
    public int getVersionCode(){return -1;}

    public void onLaunch(Activity context)
    {

    }
    public void setClientIdListener(ClientIdListener lsn) {
    }

    public void attachApplication(Application appInst){

    }

    /**
     * Only stores lsn in loginCallback; onLogin is never called here.
     */
    public void queryOrder(Activity context, LoginCallback lsn){
        loginCallback = lsn;
    }
    /**
     * Answers with onCancel at once.
     */
    public void queryOrders(Activity context, StateListener lsn){
        lsn.onCancel();
    }

    public void reportRole(String type, String name, String contentId, int num, String channel, String currency, int amount, boolean isSuccess){}
    /**
     * Defaults to false; likewise showAd returns false without ever invoking its
     * BackPressCallback.
     */
    public boolean isSupported(Activity context){
        return false;
    }
    public boolean showAd(Activity context, BackPressCallback lsn){
        return false;
    }
    public void onRestoreState(Activity context, Bundle outState) {

    }
    public void setWindowParams(Activity context, WindowManager.LayoutParams params) {
    }

    public void destroy(){

    }

    public void setScreenSize(Activity context, int begin, int duration) {
    }

    public String getParam(String key){
        return "";
    }

    public void hideLoading(Activity context) {
    }

    public void showLoading(Activity context) {
    }

    public void setConfig(String channel, boolean isSuccess) {
    }

    public void setFullScreen(Activity context, boolean hasFocus) {
    }

    public void setLogEnabled(String channel, boolean isSuccess) {
    }

    public void showAccountCenter(Activity context) {
    }

    public void attachSdk(Context context) {

    }
    public void onSubmitExtraData(Activity context){

    }

    public void initWithContext(Application appInstance, Context base) {
    }
    public void trackEvent(Activity context, String name, JSONObject param) {
    }

    /**
     * A fresh empty object on each call, so a caller that adds keys does not affect later results.
     */
    public JSONObject getExtraInfo() {
        return new JSONObject();
    }

    public void logout(Activity context) {
    }

    public void reportEvent(Activity context, JSONObject param) {
    }

    public void showSupport(Activity context) {
    }


    public void showUserCenter(Activity context) {
    }

    public void exit(Activity context) {

    }

    public void showSettings(Activity context){

    }
    public void showAbout(Activity context){

    }

    public void sendEvent(String t, JSONObject args){
    }

    public void showAgreement(Activity context) {
    }

    public void showNotice(Activity context, String userId) {
    }

    public void showPrivacy(Activity context) {
    }

    public void showReward(Activity context, int type, JSONObject param) {
    }

    public void showToolbar(Activity context) {
    }

    public String getUserId(Activity context){
        return "";
    }
    public void showWelcome(Activity context) {
    }
    public void showCoupon(Activity context) {
    }

    /**
     * Answers with onCancel at once, ignoring the requested ids.
     */
    public void requestPermissions(Activity context, String[] pids, OrderCallback lsn) {
        lsn.onCancel();
    }

    public void showInterstitial(Activity context, String path, String miniProgramAppId, ActionResultCallback lsn) {
        lsn.onResult(false, null);
    }

    public void showAds(Activity context) {

    }

    /**
     * Returns null rather than an empty array, and the annotation marks that callers must check
     * for it.
     */
    @Nullable
    public String[] getPermissions() {
        return null;
    }

    public void checkAccount(Activity context, int shareType, String message, String assetPath, ActionResultCallback lsn){
        lsn.onResult(false, null);
    }
    public void initSdk(Activity context){

    }

    /**
     * In the base class, none of requestPay, requestUserInfo, requestShare, requestPhoneState,
     * switchAccount, purchase or getPurchaseHistory ever calls its listener.
     */
    public void requestPay(Activity context, Object param, AccountCallback lsn){

    }

    public void initChannel(Activity context ,Context newContext){

    }

    public void requestUserInfo(Activity context, String userId, String roleId, MessageListener lsn){

    }

    /**
     * Reports onError at once, so callers never see onSuccess without an override.
     */
    public void checkUpdate(Activity context, SimpleCallback lsn){
        lsn.onError();
    }

    public void requestShare(Activity context, JsonCallback lsn){
    }

    public void requestPhoneState(Activity context, ArgsResultListener lsn){
    }
    public void handleIntent(Activity context, Intent intent){
    }

    public void updateUserInfo(Activity context, String channel, boolean isSuccess, String userId){

    }

    /**
     * Caches the same five role fields as submitGameData and opens nothing in the base version.
     */
    public void openUrl(Activity context, String userId, String userName, int level, int serverId, String serverName) {
        this.userId = userId;
        this.userName = userName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public void openWebPage(Activity context, String userId, String userName, int level, int serverId, String serverName) {
        this.userId = userId;
        this.userName = userName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
    }
    public void switchAccount(Activity context, boolean isBoxHide,JsonResultListener lsn){

    }

    public void purchase(Activity context, int total, int count, String pid, JSONObject sdkParam, PayCallback lsn) {

    }

    public void pay2(Activity context ,String channel,String userId,String TradeNo,int amount,String type,
                    String contentId,String name,String serverId,String serverName,String roleId,
                    String roleName,int roleLevel){

    }

    public void showToast(Activity context, int language) {
    }

    public void submitRoleInfo(Activity context, String content, String imagePaths) {
    }

    public void getPurchaseHistory(Activity context, InitCallback lsn) {

    }
    /**
     * false reports that the base class handled no activity result.
     */
    public boolean onActivityResult(Activity context, int requestCode, int resultCode, Intent data){
        return false;
    }


    /**
     * bindAccount, bindPhone, submitScore and handleDeepLink all answer false with null args at
     * once.
     */
    public void bindAccount(Activity context, JSONObject paran, ActionResultCallback lsn) {
        lsn.onResult(false,null);
    }

    public void bindPhone(Activity context, String title, String link, ActionResultCallback lsn) {
        lsn.onResult(false,null);
    }

    public void submitScore(Activity context, int shareType, String title, String message, String url, ActionResultCallback lsn) {
        lsn.onResult(false,null);
    }

    public void handleDeepLink(Activity context, Uri videoFileUri, ActionResultCallback lsn) {
        lsn.onResult(false,null);
    }

    public void onDestroy(Activity context) {
    }

    public void onPause(Activity context) {
    }

    public void onRequestPermissionsResult2(Activity context, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onResume(Activity context) {
    }
    /**
     * Only stores lsn in logoutCallback; onLogout is never called here.
     */
    public void requestAuth(Activity context, LogoutCallback lsn) {
        logoutCallback = lsn;
    }
    public void onStart(Activity context) {
    }

    public void onRestart(Activity context) {
    }

    public void onStop(Activity context) {

    }

    public void setLoginAccount(String userId) {

    }

    public void onConfigurationChanged(Activity context, Configuration newConfig) {
    }

    public void updateRoleData(Activity context, String roleId, String roleName, int roleLevel, String serverId,
                               String serverName, int vipLevel, int dataType) {
    }

    public void setContext(Context context) {
    }

    public void restoreInstanceState(Bundle instanceState) {
    }
}
