/* Stand-in for Google AdMob (Mobile Ads SDK), an ad service not served here: it initialises with no adapters and
 * every rewarded ad fails to load with no fill, so no ad is ever shown. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
