/*
 * Routes rewarded ad requests to one of two ad wrappers, XhMaxAd or XhMobileAds, picked by an
 * XhAdPlatform value. init must come first. It asks XhGoogleMobileAdsConsentManager for consent
 * once, then after a 2-second delay on the UI thread records the platform and creates the matching
 * wrapper. loadRewardedAd and the one-argument showRewardedAd use that recorded platform and do
 * nothing until it is set. showDebug picks its wrapper from the cached XhGameInfo instead. Each
 * method logs and returns when the wrapper it needs has not been created.
 */
package xh.sdk.common;

import android.app.Activity;

import xh.sdk.ad.XhMaxAd;
import xh.sdk.ad.XhMobileAds;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.tool.XhGoogleMobileAdsConsentManager;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

public class XhAdCommon {
    private static class InnerHolder {
        public static final XhAdCommon sInstance = new XhAdCommon();
    }

    public static XhAdCommon getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Stays null until the delayed init runnable runs, so load and show calls made in that
     * 2-second window return without doing anything.
     */
    private XhConstants.XhAdPlatform mUserPlatform;
    /**
     * Ensures consent is gathered at most once for the whole life of this singleton.
     */
    private boolean isInitUmp = false;
    private XhMaxAd mMaxAd;
    private XhMobileAds mMobileAds;

    /**
     * The platform and adUnitId are captured by the lambda and applied only after initUmp's delay,
     * not when this method returns.
     */
    public void init(Activity activity, XhConstants.XhAdPlatform platform, String adUnitId) {
        XhLogger.invoke();
        initUmp(activity, () -> {
            // Recorded before the switch, so later calls use this platform even when neither
            // wrapper gets created for it.
            mUserPlatform = platform;
            switch (platform) {
                case MAX:
                    XhLogger.d("user max");
                    // Each wrapper is created and initialized only once. Later init calls for the
                    // same platform only replace its ad unit id, and a wrapper made for the other
                    // platform is kept.
                    if (mMaxAd == null) {
                        mMaxAd = new XhMaxAd();
                        mMaxAd.init(activity);
                    }
                    mMaxAd.setAdUnitId(adUnitId);
                    break;
                case MOBILE_ADS:
                    XhLogger.d("user MobileAds");
                    if (mMobileAds == null) {
                        mMobileAds = new XhMobileAds();
                        mMobileAds.init(activity);
                    }
                    mMobileAds.setAdUnitId(adUnitId);
                    break;
                default:
                    XhLogger.e("XhAdCommon unknown platform : " + platform);
                    break;

            }
        });

    }

    public void loadRewardedAd(Activity activity) {
        XhLogger.invoke();
        // Returns quietly before init has finished; unlike a missing wrapper, this case is not
        // logged.
        if (mUserPlatform == null) {
            return;
        }
        switch (mUserPlatform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.loadRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.loadRewarded(activity);
                break;
            default:
                XhLogger.e("XhAdCommon unknown platform : " + mUserPlatform);
        }
    }

    public void showRewardedAd(Activity activity) {
        XhLogger.invoke();
        if (mUserPlatform == null) {
            return;
        }
        showRewardedAd(activity, mUserPlatform);
    }

    /**
     * Unlike the one-argument overload, this uses the given platform rather than the recorded one,
     * so it can target either wrapper if both were created.
     */
    public void showRewardedAd(Activity activity, XhConstants.XhAdPlatform platform) {
        XhLogger.invoke();
        // The CLICK_AD report is sent before the wrapper is checked, so it is sent even when no ad
        // can be shown.
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.CLICK_AD);
        switch (platform) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showRewarded(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showRewarded(activity);
                break;
            default:
                break;

        }
    }

    /**
     * The adUnitId is only logged and the call goes to the two-argument overload, which uses the
     * unit id already set on the wrapper.
     */
    public void showRewardedAd(Activity activity, XhConstants.XhAdPlatform platform, String adUnitId) {
        XhLogger.invoke();
        XhLogger.e("XhAdCommon is unimplemented adUnitId： " + adUnitId);
        showRewardedAd(activity, platform);
    }

    public void showDebug(Activity activity) {
        XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
        if (xhGameInfo == null) {
            XhLogger.e("XhAdCommon xhGameInfo is null ");
            return;
        }
        // Chooses the wrapper from the cached game configuration's ad_master rather than from
        // mUserPlatform, so it can differ from the platform passed to init.
        switch (xhGameInfo.getAdMaster()) {
            case MAX:
                XhLogger.invoke();
                if (mMaxAd == null) {
                    XhLogger.e("XhAdCommon mMaxAd is null ");
                    return;
                }
                mMaxAd.showDebug(activity);
                break;
            case MOBILE_ADS:
                XhLogger.invoke();
                if (mMobileAds == null) {
                    XhLogger.e("XhAdCommon mMobileAds is null ");
                    return;
                }
                mMobileAds.showDebug(activity);
                break;
            default:
                break;

        }
    }

    /**
     * The consent callback only logs errors; its canRequestAds and isPrivacyOptionsRequired checks
     * lead to no action, so ad setup does not depend on their results.
     */
    private void initUmp(Activity activity, Runnable runnable) {
        XhLogger.invoke();
        if (!isInitUmp) {

            XhGoogleMobileAdsConsentManager googleMobileAdsConsentManager =
                    XhGoogleMobileAdsConsentManager.getInstance(activity);
            googleMobileAdsConsentManager.gatherConsent(
                    activity,
                    error -> {
                        if (error != null) {
                            // Consent gathering failed.
                            XhLogger.d(String.format("ump error %s: %s", error.getErrorCode(), error.getMessage()));
                        }

                        // Consent has been gathered.
                        if (googleMobileAdsConsentManager.canRequestAds()) {
                        }

                        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        }
                    }
            );
        }
        // Set whether or not consent was requested on this call, so later calls skip gathering
        // consent even when the first attempt failed.
        isInitUmp = true;
        // Scheduled right after consent is requested, not from its callback, so the runnable runs
        // after 2000 ms whether or not consent has been gathered by then.
        ThreadManager.getInstance().runOnUiThreadDelayed(runnable, 2000);
    }

    /**
     * 禁止 默认构造函数
     */
    private XhAdCommon() {

    }
}
