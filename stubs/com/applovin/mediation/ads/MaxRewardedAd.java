/* Stand-in for the AppLovin MAX SDK, which is an ad service and not served here: an ad unit "loads" at once and, when
 * shown, is displayed, rewards and is hidden, in that order, on the main thread; no ad is fetched or drawn. An ad unit
 * id that is not 16 hex digits names no unit: its every load fails with a MaxError. A unit whose id has capital hex
 * letters loads, but each of its ads fails to display, as when the network cannot show it. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        ad = new MaxAd() {
            public String getAdUnitId() { return adUnitId; }
            public String getNetworkName() { return ""; }
            public double getRevenue() { return 0; }
            public MaxAdFormat getFormat() { return MaxAdFormat.REWARDED; }
            public String getCreativeId() { return ""; }
            public String getNetworkPlacement() { return ""; }
            public String getRevenuePrecision() { return ""; }
            public String getPlacement() { return ""; }
            public MaxAdWaterfallInfo getWaterfall() { return new MaxAdWaterfallInfo() { }; }
        };
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd rewardedAd = INSTANCES.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!ad.getAdUnitId().matches("[0-9a-fA-F]{16}")) {
                listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError() {
                    public int getCode() { return -1; }
                    public String getMessage() { return "no ad unit " + ad.getAdUnitId(); }
                });
                return;
            }
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        handler.post(() -> {
            if (!ready || ad.getAdUnitId().matches(".*[A-F].*")) {
                final boolean loaded = ready;
                ready = false;
                listener.onAdDisplayFailed(ad, new MaxError() {
                    public int getCode() { return loaded ? -4205 : -24; }
                    public String getMessage() { return loaded ? "the ad failed to display" : "no ad is loaded"; }
                });
                return;
            }
            ready = false;
            listener.onAdDisplayed(ad);
            listener.onUserRewarded(ad, () -> 0);
            listener.onAdHidden(ad);
        });
    }

    public void showAd(Activity activity) {
        showAd();
    }
}
