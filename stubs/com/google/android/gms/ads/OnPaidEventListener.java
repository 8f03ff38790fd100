/* Stand-in for Google AdMob (Mobile Ads SDK), an ad service not served here: it initialises with no adapters and
 * every rewarded ad fails to load with no fill, so no ad is ever shown. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
