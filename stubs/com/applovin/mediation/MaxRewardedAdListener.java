/* Stand-in for the AppLovin MAX SDK, which is an ad service and not served here: an ad unit "loads" at once and, when
 * shown, is displayed, rewards and is hidden, in that order, on the main thread; no ad is fetched or drawn. */
package com.applovin.mediation;

public interface MaxRewardedAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
