/*
 * Declares the operations a game can call on a channel SDK, from context attachment and activity
 * lifecycle forwarding to accounts, payment, ads, rankings and event reporting. It holds no state
 * or behaviour; each implementation supplies both. Only ten methods return a value: getUserId,
 * getParam, getSdkVersionName, isSupported, onActivityResult, getExtraInfo, getPermissions,
 * showAd, getVersionCode and getDeviceId. The rest are void and report back, if at all, through
 * the listener or callback object passed in.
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

public interface PlatformSdk {

    /**
     * Receives the activity and a separate Context; the two need not be the same object.
     */
    void initChannel(final Activity activity, final Context context);

    void attachSdk(final Context context);

    void attachBaseContext(final Context applicationContext);

    void onConfigurationChanged2(final Activity activity, final Configuration newConfig);

    void onCreate2(final Activity activity, final Bundle state);

    void onRestoreState(final Activity activity, final Bundle state);

    /**
     * Answers through AuthListener, which carries a success flag, a reason string and an SDKUser.
     */
    void autoLogin(final Activity activity, final AuthListener authListener);

    /**
     * Takes a showLogin flag, and its listener receives a success flag and a JSON object.
     */
    void switchAccount(final Activity activity, final boolean showLogin, final JsonResultListener listener);

    void showUserCenter(final Activity activity);

    void bindAccount(final Activity activity, final JSONObject argsObj, final ActionResultCallback actionResult);

    void showAccountCenter(final Activity activity);

    String getUserId(final Activity activity);

    void updateUserInfo(final Activity activity, final String userId, final boolean isLogin, final String token);

    void logout(final Activity activity);

    void initSdk(final Activity activity);

    void checkAccount(final Activity activity, final int loginType, final String token, final String platformId, final ActionResultCallback callback);

    void showPrivacy(final Activity activity);

    void showAgreement(final Activity activity);

    void setConfig(final String key, final boolean value);

    void attachApplication(final Application application);

    /**
     * Unlike onNewIntent2 and the other lifecycle forwards, returns a boolean to its caller.
     */
    boolean onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent);

    void onRequestPermissionsResult2(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults);

    void onLaunch(final Activity activity);

    void setLanguage(final String language);

    String getParam(final String paramName);

    void showWelcome(final Activity activity);

    void showAds(final Activity activity);

    void showReward(final Activity activity, final int placementId, final JSONObject placementArgs);

    void getPurchaseHistory(final Activity activity, final InitCallback callback);

    /**
     * priceInCent carries the price as a whole number of cents, so 4.99 is passed as 499. serverId
     * is a String while zoneId is an int.
     */
    void pay2(final Activity activity, final String orderId, final String id, final String name, final int priceInCent, final String token, final String productId, final String extra, final String sn, final String receipt, final String itemId, final String serverId, final int zoneId);

    void payWithOrder(final Activity activity, final int virtualCurrencyAmount, final String serverId, final String productName, final String productId, final String callBackInfo, final String sign, final String tp, final ActionResultCallback callback);

    void queryProducts(final Activity activity, final SimpleCallback callback);

    void queryOrders(final Activity activity, final StateListener callback);

    void setLogEnabled(final String url, final boolean enable);

    void submitScore(final Activity activity, final int score, final String rankId, final String rankName, final String icon, final ActionResultCallback callback);

    void submitGameData(final Activity activity, final String role_id, final String role_name, int level, final int group_id, final String group_name);

    void preLogin(final Activity activity);
    void showSupport(final Activity activity);

    /**
     * Takes no activity, unlike the other role reports. createTime is passed as a String and
     * vip_level as an int.
     */
    void reportRole(String role_id, String role_name, String createTime, int level, String group_name, String group_id, int vip_level, boolean is_active);

    void onNewIntent2(final Activity activity, final Intent intent);
    void initWithContext(final Application application, final Context context);

    void setScreenSize(final Activity activity, final int width, final int height);

    void showInterstitial(final Activity outsideActivity, final String _shared_ad_placement_index, final String platformTarget, final ActionResultCallback callback);

    /**
     * DefaultSdk always answers with onError.
     */
    void checkUpdate(final Activity activity, final SimpleCallback callback);

    String getSdkVersionName();

    void handleIntent(final Activity activity, final Intent intent);

    boolean isSupported(
        final Activity activity
    );

    void setClientIdListener(final ClientIdListener listener);

    void reportEvent(final Activity activity, final JSONObject params);

    void showNotice(Activity activity, final String style);

    void sendEvent(final String eventName, final JSONObject params);

    /**
     * Writes into a Bundle that the caller supplies; onRestoreState takes a Bundle back together
     * with its activity.
     */
    void saveState(final Bundle state);

    /**
     * Returns a JSONObject, not this package's ExtraInfo class.
     */
    JSONObject getExtraInfo();

    void bindPhone(final Activity activity, final String phone, final String code, final ActionResultCallback callback);

    void showCoupon(final Activity activity);

    void requestPermissions(final Activity activity, final String[] permissions, final OrderCallback callback);

    void setLogoutCallback(final Activity activity, final LogoutCallback callback);

    void requestPay(final Activity activity, final Object orderId, final AccountCallback callback);

    void getUserInfo(final Activity activity, final ArgsResultListener listener);

    void getCoupons(final Activity activity, final JsonCallback callback);

    void showToolbar(final Activity activity);

    /**
     * Void and with no callback, so nothing about the created order comes back through this call.
     */
    void createOrder(final Activity activity, final String cpOrderNumber, final String productId, final int amount, final String productName, final String productDesc, final int ext, final int gameArea);

    @Nullable
    String[] getPermissions();

    /**
     * Returns a boolean as well as taking a BackPressCallback.
     */
    boolean showAd(
        final Activity platformActivity,
        final BackPressCallback callback
    );

    void exit(final Activity activity);

    void onDestroy(final Activity activity);

    void onResume(final Activity activity);

    void onPause(final Activity activity);

    void onRestart(final Activity activity);

    void onStart(final Activity activity);

    void onStop(final Activity activity);

    void deeplink(final Activity activity, final Uri data, final ActionResultCallback callback);

    void setPayListener(final String action, final ProductsCallback callback);

    void requestUserInfo(final Activity activity, final String sessionKey, final String record, final MessageListener listener);

    void setWindowParams(
        final Activity activity,
        final WindowManager.LayoutParams params
    );

    void setFullScreen(
        final Activity activity,
        final boolean fullscreen
    );

    void clearCache();

    void attach(final Activity outsideActivity, final SDKReportUserInfoListener callback);

    int getVersionCode();

    void setUserData(final Activity activity, final String key, final String value);

    void trackEvent(final Activity activity, final String eventName, final JSONObject params);

    void submitRoleCreated(final Activity activity, final String role_id, final String role_name, final int level, final int group_id, final String group_name);

    void submitRoleLevelUp(final Activity activity, final String role_id, final String role_name, final int level, final int group_id, final String group_name);

    void notifyState(final Activity activity, final int state);

    String getDeviceId(final Activity activity);

    /**
     * Takes no listener; any login result must reach the caller by another route.
     */
    void login(final Activity activity);

    void onBackPressed(final Activity activity);

    void hideToolbar(final Activity activity);

    void showRanking(final Activity activity);

    /**
     * order_source and order_type are ints and payParams is a JSONObject; the result goes to the
     * PayCallback.
     */
    void purchase(final Activity activity, final int order_source, final int order_type, final String goods_id, final JSONObject payParams, final PayCallback callback);
}
