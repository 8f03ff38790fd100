/* Stand-in for the AppLovin MAX SDK, which is an ad service and not served here: an ad unit "loads" at once and, when
 * shown, is displayed, rewards and is hidden, in that order, on the main thread; no ad is fetched or drawn. */
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");

    private final String displayName;

    private MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
