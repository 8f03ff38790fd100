/* Stand-in for the AppsFlyer SDK, an attribution/analytics service not served here: events go to the log only and are
 * answered with onError, as nothing is sent. */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
