/*
 * Puts an AppLovin MAX rewarded ad behind IAdvertiseImpl, with the class acting as its own
 * MaxRewardedAdListener. preloadAds keeps the first activity, reads the app and ad unit settings
 * from JSON, then initializes the SDK once and starts a load. loadAd starts a load only when
 * needReload is set, an activity is known and no loaded ad is waiting to be shown. The listener
 * callbacks update adsReady, needReload, mIsShow and lastErrcode, and retry failed loads with
 * growing delays. showRewardAds keeps a listener that is answered once, by the reward, the hide or
 * a failure.
 */
package com.calralix.sdks.applovin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.calralix.game.sdkcommon.AdvertiseListener;
import com.calralix.game.sdkcommon.IAdvertiseImpl;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseImpl implements IAdvertiseImpl, MaxRewardedAdListener {
    private String TAG = "Applovin";
    /**
     * These defaults hold only until preloadAds replaces them from its JSON.
     */
    private String appId = "YOUR_ADMOB_APP_ID";
    private String appName = "Doodle Magic";
    private String adUnitId = "YOUR_AD_UNIT_ID";

    private String userId; // 用户id

    private DisplayMetrics mMetrics;
    private Activity mContext;
    private boolean mIsLoadFail;

    /**
     * Listener of the pending show; every path that answers it sets it back to null, so each show
     * is answered at most once.
     */
    private AdvertiseListener mLsn = null;
    /**
     * Load listener from preloadAds; it is told of every load result and is never cleared.
     */
    private AdvertiseListener mLoadLsn = null;

    private boolean adsReady = false; // 视频是否准备好
    /**
     * Starts true so the first loadAd goes through; a started load clears it, and a failed load, a
     * failed display or a hide sets it again.
     */
    private boolean needReload = true;

    private int lastErrcode = 0;

    private int errorRedoCount = 0;
    /**
     * Counts consecutive load failures; onAdLoaded resets it so the backoff starts over.
     */
    private int retryAttempt; // 广告失败后重试加载广告次数
    private boolean isInitSuccess = false;

    private boolean mIsShow = true;
    /**
     * When false, loadAd, preloadAds and showRewardAds return at once.
     */
    private boolean isEnable = true;

    /**
     * Initializes the SDK once; the callback marks success and loads, and later calls go straight
     * to loadAd.
     */
    private void AdSdkInit(Context ctx) {
        if (!isInitSuccess) {
            Log.d(TAG, "AppLovinSdk.initializeSdk-1");
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                                                                    .builder(
                                                                            "YOUR_APPLOVIN_SDK_KEY",
                                                                            ctx)
                                                                    .setMediationProvider("max")
                                                                    .build();
            // The callback's loadAd depends on mContext, which preloadAds sets before calling
            // here.
            AppLovinSdk.getInstance(ctx).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    Log.d(TAG, "AppLovinSdk.initializeSdk-success!");
                    isInitSuccess = true;
                    loadAd();
                }
            });
        } else {
            loadAd();
        }
    }

    private void doLoadAd() {
        Log.d(TAG, "applovin adn doLoadAd------>");
        createRewardedAd();
    }

    private MaxRewardedAd rewardedAd;

    /**
     * The listener is set before loadAd so that the first load's callbacks reach this object.
     */
    void createRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance(this.adUnitId, mContext);
        rewardedAd.setListener(this);

        // Load the first ad
        rewardedAd.loadAd();
    }

    @Override
    public int getPermissionRationaleText() {
        return R_2.string.advertise_rationale_hint;
    }

    /**
     * 获取权限
     */
    @Nullable
    @Override
    public String[] getRequestPermission() {
        return new String[] {
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    public void initImpl(Context ctx) {
        Log.d(TAG, "Applovin init ....");
    }

    /**
     * May start a load, then answers with the current state; a load started here has just cleared
     * adsReady, so that answer is false.
     */
    @Override
    public void isAdsReady(String type, final AdvertiseListener lsn) {
        Log.d(TAG, "isAdsReady: " + adsReady);
        if (needReload) {
            loadAd();
            Log.d(TAG, "needReload! ");
        }
        // Before preloadAds there is no activity to post to: not ready, answered at once.
        if (mContext == null) {
            lsn.onNotifyAdsIsReady(false, lastErrcode);
            return;
        }
        // adsReady is read when the runnable runs on the UI thread, not when it is posted.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lsn.onNotifyAdsIsReady(adsReady, lastErrcode);
            }
        });

    }

    public void loadAd() {
        if (!isEnable)
            return;

        Log.d(TAG, "applovin loadAd");
        // mIsShow is false from onAdLoaded until onAdDisplayed or onAdDisplayFailed, which holds
        // off reloading while a loaded ad waits to be shown.
        if (needReload && mContext != null && mIsShow) {
            // While a load is in flight, isAdsReady reports false.
            adsReady = false;
            needReload = false;
            doLoadAd();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public boolean isInAdsProcess(Application application) {
        return false;
    }

    @Override
    public void onAppCreate(Context ctx) {

    }

    @Override
    public void showBannerAds(String type) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError err) {
        mIsLoadFail = true;
        retryAttempt++;
        lastErrcode = err.getCode();
        needReload = true;
        // 失败重试  下面为 指数 重试
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The retry's loadAd goes through because needReload was set true above.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadAd();
            }
        }, delayMillis);
        // A pending show is told of the failure; only when none is pending does the load listener
        // hear of it.
        if (mLsn != null) {
            mLsn.onRewardAdvertiseFinish(false);
            mLsn = null;

        } else if (mLoadLsn != null) {
            mLoadLsn.onLoadAdsDone(false);
        }

        Log.e(TAG, "onAdLoadFailed ad error : " + err.getCode() + ", " + err.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Setting mIsShow back to true lifts the block that onAdLoaded put on loadAd, so the
        // reload below can start.
        needReload = true;
        mIsShow = true;
        lastErrcode = error.getCode();
        if (mLsn != null) {
            mLsn.onRewardAdvertiseFinish(false);
            mLsn = null;
        }
        loadAd();

        Log.d(TAG, "onAdDisplayFailed, errCode: " + error.getCode() + ", errMsg: " + error.getMessage());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.e(TAG, "onAdHidden");
        // After a display mIsShow is true, so this reload goes through. A show still pending here
        // was closed before its reward.
        if (mLsn != null) {
            mLsn.onRewardAdvertiseFinish(false);
            mLsn = null;
        }
        needReload = true;
        loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.e(TAG, "onAdDisplayed");
        mIsShow = true;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.e(TAG, "onAdClicked");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.e(TAG, "onAdLoaded");
        // Clearing mIsShow keeps loadAd from replacing this ad until it is displayed or fails to
        // display.
        retryAttempt = 0;
        mIsLoadFail = false;
        adsReady = true;
        mIsShow = false;
        if (mLoadLsn != null) {
            mLoadLsn.onLoadAdsDone(true);
        }
    }

    public void onRewardedVideoStarted(MaxAd ad) {
        Log.d(TAG, "onRewardedVideoStarted");
    }

    public void onRewardedVideoCompleted(MaxAd ad) {
        Log.d(TAG, "onRewardedVideoCompleted");
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Log.d(TAG, "onUserRewarded");
        if (mLsn != null) {
            // 延迟一秒再通知奖励结果
            Log.d(TAG, "onRewardAdvertiseFinish true!");
            // The listener is taken now, so the hide and a reload failure within that second
            // no longer see a pending show.
            final AdvertiseListener lsn = mLsn;
            mLsn = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lsn.onRewardAdvertiseFinish(true);
                }
            }, 1000);
        }
    }

    /**
     * Opens AppLovin's mediation debugger on the given activity.
     */
    @Override
    public void openCenter(Activity ctx) {
        AppLovinSdk.getInstance(ctx).showMediationDebugger();
    }

    /**
     * @param ctx      上下文
     * @param json     预加载数据(包含appId，userId等信息)
     * @param lsn      用于通知上层...
     */
    @Override
    public void preloadAds(Activity ctx, JSONObject json, AdvertiseListener lsn) {
        if (!isEnable)
            return;

        // Only the first call takes effect; later calls, with their JSON and listener, are
        // ignored.
        if (mContext != null) {
            return;
        }

        mContext = ctx;

        mLoadLsn = lsn;

        mMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        // getString throws JSONException for a missing key, so no init happens; fields read before
        // that key have already been replaced.
        try {
            // 加载广告
            appId = json.getString("appId");
            userId = json.getString("userId");
            appName = json.getString("appName");
            adUnitId = json.getString("adUnitId");

            Log.d(TAG, "preloadAds ===>appId>" + appId + " appName>" + appName + " userId: " + userId);

            // userId is not checked, so it does not block init.
            if (appId != null && !appId.isEmpty() && appName != null && !appName.isEmpty() && adUnitId != null && !adUnitId.isEmpty()) {
                AdSdkInit(mContext);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void showRewardAds(String type, AdvertiseListener lsn) {
        if (!isEnable)
            return;

        Log.e(TAG, "showRewardAds!");

        // A listener still pending from an earlier show is replaced here without ever being
        // answered.
        mLsn = lsn;
        // When no ad is loaded (or none was created yet), the failure is reported at once and
        // nothing is shown. Otherwise showAd runs on the UI thread.
        if (rewardedAd == null || !rewardedAd.isReady()) {
            if (mLsn != null) {
                mLsn.onRewardAdvertiseFinish(false);
                mLsn = null;
            }

            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd.showAd();
            }
        });
    }
}
