/* Stand-in for the Adjust SDK, an attribution/analytics service not served here: events go to the log only and no
 * deferred deep link ever arrives. */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void initSdk(AdjustConfig config) {
        Log.i("Adjust", "init " + config.appToken);
    }

    public static void addGlobalCallbackParameter(String key, String value) {
    }

    public static void setExternalDeviceIdInDelay(String externalDeviceId) {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + " " + event.params);
    }
}
