/* Stand-in for the Naver Game (lounge) SDK, a community service not served here: the lounge never loads and nothing
 * opens; feeds written to it go nowhere. */
package com.navercorp.nng.android.sdk;

public interface NNGCallbackListener {
    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String menuCode);
}
