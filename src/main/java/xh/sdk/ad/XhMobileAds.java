/*
 * Wraps Google Mobile Ads rewarded ads behind one object that holds a single loaded ad at a time.
 * init reads the app id from manifest metadata, starts the Mobile Ads SDK and, once its callback
 * sets isInit, loads the first ad. loadRewarded fills mRewardedAd, and showRewarded uses it: a
 * failed show or a dismissal clears it, and a dismissal also starts the next load. When no ad is
 * ready, showRewarded starts a load and polls on a scheduled task. Lifecycle results are published
 * as SDKEventPublisher events, and each paid event sends a revenue report to the backend, whose
 * returned events are passed to ReportHelper. The ad unit id must be set before a load can start,
 * and load and show do nothing until isInit is true.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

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
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhMobileAds {
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MOBILE_ADS;
    /**
     * The one cached ad, or null when none is ready. The load callback sets it; a failed show or a
     * dismissal clears it; the retry task reads it.
     */
    private RewardedAd mRewardedAd;
    private String mAdUnitId;
    /**
     * Set only inside the initialize callback and never reset, so it is false until the SDK
     * reports completion.
     */
    private boolean isInit;
    /**
     * Non-null while a retry poll started by showRewarded is pending, which stops a second
     * showRewarded call from starting another poll.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private int mRetryCount;

    public void showDebug(final Activity activity) {
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The inspector callback receives an error argument, which is appended to the logged
        // message.
        MobileAds.openAdInspector(activity, e -> XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e));
    }

    public void init(final Activity activity) {
        // The app id comes from a manifest metadata entry. If it is empty, init returns before
        // initializing, so isInit stays false and every later load or show is refused.
        String admobAppId = XhCommonTool.getMateValue(activity, XhString.decrypt(new byte[]{},
                new byte[]{}));
        if (TextUtils.isEmpty(admobAppId)) {
            XhLogger.e(XhString.decrypt(new byte[]{},
                    new byte[]{}));
            return;
        }
        // The callback runs after initialization finishes. Only then is isInit set and the first
        // ad requested, so the unit id should already be set by that time.
        MobileAds.initialize(activity, initializationStatus -> {
            XhLogger.invoke();
            isInit = true;
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            // Logs each adapter's description and latency for diagnostics only; nothing here
            // changes state.
            for (String adapterClass : statusMap.keySet()) {
                // 获取每一个广告适配器的状态
                AdapterStatus status = statusMap.get(adapterClass);
                logD(String.format(XhString.decrypt(new byte[]{}, new byte[]{}),
                        adapterClass,
                        status.getDescription(),
                        status.getLatency()));
            }
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);
            loadRewarded(activity);
        });
    }

    /**
     * 设置广告id
     *
     * @param adId 广告id
     */
    public void setAdUnitId(String adId) {
        // Once a non-empty id is stored, an empty id is rejected and the old one is kept. Example:
        // after "a", passing "" leaves "a". A first call with an empty id is still stored.
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        mAdUnitId = adId;
    }

    /**
     * 加载广告
     *
     * @param activity Activity
     */
    public void loadRewarded(final Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Copied to a local so that the load callbacks report the id this load used, even if
        // setAdUnitId changes the field later.
        final String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{},
                    new byte[]{}));
            return;
        }
        // Loads only when no ad is held. A cached ad is kept until a show consumes it.
        if (mRewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adUnitId,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            XhLogger.invoke();
                            // On failure no ad is held. The failure event carries the unit id, and
                            // no reload is started here.
                            mRewardedAd = null;
                            XhLogger.e(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}) + loadAdError);
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            XhLogger.invoke();
                            mRewardedAd = rewardedAd;
                            logD(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}));
                            logD(XhString.decrypt(new byte[]{},
                                    new byte[]{}) + rewardedAd.getResponseInfo().getMediationAdapterClassName());
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                        }
                    });
        }
    }

    /**
     * 展示广告
     *
     * @param activity Activity
     */
    public void showRewarded(final Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        final String adUnitId = mAdUnitId;
        // Snapshot of the field, because the callbacks below set mRewardedAd to null while the
        // listeners still need this ad.
        final RewardedAd rewardedAd = mRewardedAd;
        if (rewardedAd != null) {
            // Registered before show() so that every lifecycle event of this showing reaches the
            // callbacks.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + adError.getMessage());
                    mRewardedAd = null;
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Clearing the ad and loading again right after dismissal gives the next
                    // showRewarded call a fresh ad.
                    mRewardedAd = null;
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);
                    loadRewarded(activity);
                }

                @Override
                public void onAdImpression() {
                    logD(XhString.decrypt(new byte[]{},
                            new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                }

                @Override
                public void onAdClicked() {
                    logD(XhString.decrypt(new byte[]{},
                            new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                }
            });
            // Each paid event passes its AdValue to TaiChiAroHelper and then builds the backend
            // revenue report for this ad.
            rewardedAd.setOnPaidEventListener(adValue -> {
                TaiChiAroHelper.getInstance().admobOnAdRevenuePaid(adValue);
                onRewardAdmob(activity, rewardedAd, adValue);
            });
            // The reward callback publishes ON_USER_REWARDED with the platform and the reward
            // amount.
            rewardedAd.show(activity, rewardItem -> {
                logD(XhString.decrypt(new byte[]{},
                        new byte[]{}));
                int rewardAmount = rewardItem.getAmount();
                rewardItem.getType();
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MOBILE_ADS, rewardAmount);
            });
        } else {
            logD(XhString.decrypt(new byte[]{},
                    new byte[]{}));
            // No ad is ready: a load starts at once, and the scheduled task below watches for it
            // to arrive.
            loadRewarded(activity);
            if (mScheduledFuture == null) {
                mRetryCount = 0;
                // mRetryCount is logged and then incremented. On the first four runs it becomes 1
                // to 4 and the cached ad is checked. On the fifth run it reaches 5 and the task
                // cancels itself.
                mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                    logD(XhString.decrypt(new byte[]{},
                            new byte[]{}) + mRetryCount++);
                    if (mRetryCount < 5) {
                        if (mRewardedAd != null) {
                            cancelScheduledFuture();
                            // The task is cancelled first, so mScheduledFuture is null again, and
                            // showRewarded is re-run on the UI thread.
                            activity.runOnUiThread(() -> showRewarded(activity));
                        }
                    } else {
                        cancelScheduledFuture();
                    }
                }, 2, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 奖励上报
     */
    private void onRewardAdmob(Activity activity, RewardedAd rewardedAd, AdValue adValue) {
        XhLogger.invoke();
        // The paid value is converted from micros to whole units. Example: 1,500,000 micros gives
        // 1.5, sent as the revenue string.
        double ecpm = adValue.getValueMicros() / 1E06;
        //组成sdk单独的请求参数
        XhRewardRequest request = new XhRewardRequest();
        final XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        final XhRoleInfo xhRoleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
        // Without cached login info, or below without role info, the report is dropped and nothing
        // is sent.
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        request.setAdMasterType(XH_AD_PLATFORM.getPlatformId());
        request.setUserId(xhLoginInfo.getUserId());
        request.setToken(xhLoginInfo.getToken());
        if (xhRoleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{},
                    new byte[]{}));
            return;
        }
        request.setServerId(xhRoleInfo.getServerId());
        request.setServerName(xhRoleInfo.getServerName());
        request.setRoleId(xhRoleInfo.getRoleId());
        request.setRoleName(xhRoleInfo.getRoleName());
        request.setRoleLevel(xhRoleInfo.getRoleLevel());
        // 添加各种参数
        if (rewardedAd != null) {
            RewardItem rewardItem = rewardedAd.getRewardItem();
            request.setAmount(rewardItem.getAmount());
            ResponseInfo responseInfo = rewardedAd.getResponseInfo();
            request.setRevenue(ecpm + "");
            request.setAdUnitIdentifier(rewardedAd.getAdUnitId());
            request.setNetworkName(responseInfo.getMediationAdapterClassName());
            request.setRevenuePrecision(adValue.getPrecisionType() + "");
        }
        // 请求并上报事件
        XhRetrofitHelper.getInstance()
                .service()
                .rewardApplovin(request)
                .enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
                    @Override
                    protected void processData(XhRewardInfo bean) {
                        // For each event the backend returns, the event name is put into that
                        // event's own params map under ReportHelper.EVENT_NAME, and the map is
                        // reported with the activity.
                        for (XhEventInfo event : bean.getEvenList()) {
                            Map params = event.getParams();
                            params.put(ReportHelper.EVENT_NAME, event.getEventName());
                            ReportHelper.getInstance().report(activity, params);
                        }
                    }
                });
    }

    private void cancelScheduledFuture() {
        logD(XhString.decrypt(new byte[]{},
                new byte[]{}));
        if (mScheduledFuture != null) {
            // cancel(true) may interrupt a running tick. Clearing the field lets the next
            // showRewarded start a new poll.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * Each debug message gets the same fixed prefix before it goes to XhLogger.d.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{},
                new byte[]{}) + msg);
    }
}
