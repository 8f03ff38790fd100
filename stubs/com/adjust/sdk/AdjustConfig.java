/* Stand-in for the Adjust SDK, an attribution/analytics service not served here: events go to the log only and no
 * deferred deep link ever arrives. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final String appToken;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void enableSendingInBackground() {
    }

    public void setFbAppId(String fbAppId) {
    }

    public void setOnDeferredDeeplinkResponseListener(OnDeferredDeeplinkResponseListener listener) {
    }
}
