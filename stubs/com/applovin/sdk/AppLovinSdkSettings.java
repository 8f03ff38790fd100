/* Stand-in for the AppLovin MAX SDK, which is an ad service and not served here: an ad unit "loads" at once and, when
 * shown, is displayed, rewards and is hidden, in that order, on the main thread; no ad is fetched or drawn. */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private String userIdentifier;

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
