/* Stand-in for Google AdMob (Mobile Ads SDK), an ad service not served here: it initialises with no adapters and
 * every rewarded ad fails to load with no fill, so no ad is ever shown. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        });
    }

    public static void openAdInspector(Activity activity, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(new AdError(0, "no ad inspector in the stand-in"));
    }

    public interface OnAdInspectorClosedListener {
        void onAdInspectorClosed(AdError error);
    }
}
