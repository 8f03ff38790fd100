/* Stand-in for the AppsFlyer SDK, an attribution/analytics service not served here: events go to the log only and are
 * answered with onError, as nothing is sent. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void enableTCFDataCollection(boolean enable) {
    }

    public void start(Context context) {
    }

    public void setCustomerUserId(String userId) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
        listener.onError(-1, "AppsFlyer is not available");
    }
}
