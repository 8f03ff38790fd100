/*
 * Wraps the AppLovin MAX SDK to serve rewarded video ads and relays every ad lifecycle event
 * through SDKEventPublisher. init starts the SDK with an app id fetched through
 * XhCommonTool.getMateValue, and its completion callback sets isInit and begins loading.
 * setAdUnitId must supply a unit before loadRewarded can build the single cached MaxRewardedAd and
 * its listener. showRewarded either shows a ready ad or starts a load and polls on a scheduled
 * task until the ad is ready. When a reward is granted, the ad's revenue and reward go to
 * TaiChiAroHelper, the event bus, the backend through XhRetrofitHelper, and Facebook app events.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhRewardInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhMaxAd {

    /**
     * Platform tag sent with the init-success and user-rewarded events, so subscribers can tell
     * which ad network raised them.
     */
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MAX;

    /**
     * Set by init and later used by the Facebook logger and the backend report callback, so reward
     * reporting depends on init having run.
     */
    private Activity mActivity;

    /**
     * Becomes true only inside the AppLovin initialization callback; until then showDebug,
     * loadRewarded and showRewarded log an error and return.
     */
    private boolean isInit;

    /**
     * Static, so each init call replaces the receiver created by an earlier one.
     */
    private static SDKEventReceiver sSdkEventReceiver;

    /**
     * Built lazily by loadRewarded for the current mAdUnitId, and cleared by setAdUnitId when the
     * unit changes so the next load builds a new instance.
     */
    private MaxRewardedAd mRewardedAd;
    private String mAdUnitId;

    /**
     * A non-null value means a readiness poll is already running, which stops repeated
     * showRewarded calls from stacking tasks; mRetryCount counts that poll's ticks.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private int mRetryCount;

    public void showDebug(Activity activity) {
        // The mediation debugger needs a finished SDK initialization, so it is refused before the
        // init callback fires.
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        var appLovinSdk = AppLovinSdk.getInstance(activity);
        appLovinSdk.showMediationDebugger();
    }

    /**
     * 初始化
     *
     * @param activity Activity
     */
    public void init(Activity activity) {
        // Stored before the app id is checked, so mActivity is set even when init aborts.
        mActivity = activity;
        String appId = XhCommonTool.getMateValue(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Without an app id the method returns before starting the SDK and before creating the
        // login receiver.
        if (TextUtils.isEmpty(appId)) {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            XhLogger.e(msg);
            return;
        }

        var initConfig = AppLovinSdkInitializationConfiguration
                .builder(appId, activity)
                .setMediationProvider(XhString.decrypt(new byte[]{}, new byte[]{}))
                .build();
        // The callback runs once the SDK is ready. Its loadRewarded call does real work only if
        // setAdUnitId was already called; otherwise it logs and loading waits for a later call.
        AppLovinSdk.getInstance(activity).initialize(initConfig, configuration -> {
            XhLogger.invoke();
            isInit = true;

            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            logD(msg);
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);
            loadRewarded(activity);
        });

        // On login, the SDK user id is copied into AppLovin's user identifier, so ad requests made
        // after login carry that id.
        sSdkEventReceiver = new SDKEventReceiver() {
            /**
             * 登录成功，设置用户标识
             * @param userInfo SDK 用户信息
             */
            @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
            public void onLoginSuccess(XhUserInfo userInfo) {
                String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                logD(msg + userInfo);

                // 设置用户 ID
                AppLovinSdk.getInstance(activity).getSettings().setUserIdentifier(userInfo.getUserId());
            }
        };
    }

    /**
     * 设置广告位名
     * @param adUnitId 广告 ID
     */
    public void setAdUnitId(String adUnitId) {
        // Once a unit id is set, an empty one is rejected and cannot clear it. An empty id is
        // still accepted while nothing is set yet.
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            XhLogger.e(msg);
            return;
        }

        // Only a real change drops the cached ad. For example, "A" then "B" nulls mRewardedAd,
        // while "A" then "A" keeps the already loaded ad.
        if (!TextUtils.equals(mAdUnitId, adUnitId)) {
            mRewardedAd = null;
        }
        mAdUnitId = adUnitId;
    }

    /**
     * 加载广告
     * @param context Context
     */
    public void loadRewarded(Context context) {
        XhLogger.invoke();

        if (!isInit) {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            XhLogger.e(msg);
            return;
        }

        // Copied into a local so the listener below captures this id; its events keep publishing
        // it even if mAdUnitId changes later.
        String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            XhLogger.e(msg);
            return;
        }

        // The listener is attached only when the instance is created, so each cached ad has
        // exactly one listener.
        if (mRewardedAd == null) {
            mRewardedAd = MaxRewardedAd.getInstance(adUnitId, context);
            mRewardedAd.setListener(new MaxRewardedAdListener() {

                @Override
                public void onAdLoaded(MaxAd ad) {
                    XhLogger.invoke();
                    String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    logD(ad.getAdUnitId() + msg);
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    logD(ad.getNetworkName() + msg);

                    // 侦听广告状态
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    XhLogger.invoke();
                    String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    logD(ad.getAdUnitId() + msg);
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    logD(ad.getNetworkName() + msg);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    XhLogger.invoke();
                    String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    logD(ad.getAdUnitId() + msg);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);

                    // Load the next ad
                    loadRewarded(context);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    XhLogger.invoke();
                    String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    logD(ad.getAdUnitId() + msg);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                }

                @Override
                public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                    XhLogger.invoke();
                    String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    XhLogger.e(failedAdUnitId + msg + error.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    XhLogger.invoke();
                    String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    XhLogger.e(ad.getAdUnitId() + msg + error.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    XhLogger.invoke();
                    String msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    logD(ad.getAdUnitId() + msg);

                    // TAICHI_SDK
                    TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
                    // 奖励成功
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XH_AD_PLATFORM, reward.getAmount());

                    // 上报奖励
                    onRewardApplovin(reward.getAmount(), ad);

                    // 上报 FACEBOOK 收益
                    onFacebookRevenue(ad);
                }
            });
        }

        // Skips loadAd when an ad is already loaded, so repeated calls do not replace a ready ad.
        if (!mRewardedAd.isReady()) {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            logD(msg);
            mRewardedAd.loadAd();
        }
    }

    /**
     * 上报 Facebook 收益
     * @param ad Ad
     */
    private void onFacebookRevenue(MaxAd ad) {
        // Uses the Activity stored by init and sends the ad revenue as the event's value, together
        // with one string parameter.
        AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);

        String paramKey = XhString.decrypt(new byte[]{}, new byte[]{});
        String paramValue = XhString.decrypt(new byte[]{}, new byte[]{});
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, paramValue);
        logger.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getRevenue(), bundle);
    }

    /**
     * 播放广告
     * @param activity Activity
     */
    public synchronized void showRewarded(Activity activity) {
        XhLogger.invoke();

        if (!isInit) {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            XhLogger.e(msg);
            return;
        }

        // 广告已准备好，立即显示广告
        MaxRewardedAd rewardedAd = mRewardedAd;
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd(activity);
            return;
        }

        // 广告未加载
        var msg = XhString.decrypt(new byte[]{}, new byte[]{});
        logD(msg);
        loadRewarded(activity);
        // 重试 5 次调用显示广告加载（首次延迟 2 秒，每次延迟 1 秒）
        if (mScheduledFuture == null) {
            mRetryCount = 0;
            // The tick logs and then increments the count. The first tick runs at 2 s with count
            // 1, and later ticks run at 3, 4 and 5 s with counts 2, 3 and 4, each checking
            // readiness. The tick at 6 s reaches 5 and cancels the poll. A ready ad cancels the
            // poll and re-enters showRewarded on the UI thread, where the ready branch shows it.
            mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                String retryMsg = XhString.decrypt(new byte[]{}, new byte[]{});
                logD(retryMsg + mRetryCount++);
                if (mRetryCount < 5) {
                    MaxRewardedAd ad = mRewardedAd;
                    if (ad != null && ad.isReady()) {
                        cancelScheduledFuture();
                        activity.runOnUiThread(() -> {
                            showRewarded(activity);
                        });
                    }
                } else {
                    cancelScheduledFuture();
                }
            }, 2, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * 取消定时任务
     */
    private synchronized void cancelScheduledFuture() {
        // Clearing the field lets a later showRewarded start a fresh poll; a second call finds
        // null and only logs.
        String msg = XhString.decrypt(new byte[]{}, new byte[]{});
        logD(msg);
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * Needs both the cached login info and role info; if either is missing, it logs and returns
     * before any request is sent.
     */
    private void onRewardApplovin(int rewardNum, MaxAd maxAd) {
        XhLogger.invoke();

        // 登录信息
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo roleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();

        XhRewardRequest request = new XhRewardRequest();
        if (loginInfo != null) {
            request.setAdMasterType(XhConstants.XhAdPlatform.MAX.getPlatformId());
            request.setUserId(loginInfo.getUserId());
            request.setToken(loginInfo.getToken());
        } else {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            XhLogger.e(msg);
            return;
        }

        if (roleInfo != null) {
            request.setServerId(roleInfo.getServerId());
            request.setServerName(roleInfo.getServerName());
            request.setRoleId(roleInfo.getRoleId());
            request.setRoleName(roleInfo.getRoleName());
            request.setRoleLevel(roleInfo.getRoleLevel());
        } else {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{});
            XhLogger.e(msg);
            return;
        }
        // Only the login, role and amount fields are filled when maxAd is null.
        request.setAmount(rewardNum);

        if (maxAd != null) {
            // Revenue is sent as text built by string concatenation, e.g. 0.0125 becomes "0.0125".
            request.setRevenue(maxAd.getRevenue() + "");
            request.setAdUnitIdentifier(maxAd.getAdUnitId());
            request.setCreativeIdentifier(maxAd.getCreativeId());
            request.setNetworkName(maxAd.getNetworkName());
            request.setNetworkPlacement(maxAd.getNetworkPlacement());
            request.setRevenuePrecision(maxAd.getRevenuePrecision());
            request.setPlacement(maxAd.getPlacement());
            request.setWaterfall(maxAd.getWaterfall().toString());
        }

        // The response lists events to forward. Each event's params map receives its event name
        // under ReportHelper.EVENT_NAME and is then reported with the Activity stored by init.
        XhRetrofitHelper.getInstance().service().rewardApplovin(request).enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo xhRewardInfo) {
                for (XhEventInfo eventInfo : xhRewardInfo.getEvenList()) {
                    Map params = eventInfo.getParams();
                    params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                    ReportHelper.getInstance().report(mActivity, params);
                }
            }
        });
    }

    /**
     * Every debug message gets the same prefix, built by XhString.decrypt before it is logged.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
    }
}
