/* Stand-in for Naver Login (NID OAuth), a sign-in service not served here: every login ends in onError. */
package com.navercorp.nid;

import android.content.Context;

import com.navercorp.nid.oauth.OAuthLoginCallback;

public class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private String lastErrorDescription = "";

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        lastErrorDescription = "Naver login is not available";
        // Calls onError at once with code -1, where the real SDK first opens its login screen.
        callback.onError(-1, lastErrorDescription);
    }

    public String getAccessToken() {
        return null;
    }

    public String getLastErrorCode() {
        return lastErrorDescription.isEmpty() ? "NONE" : "CLIENT_ERROR";
    }

    public String getLastErrorDescription() {
        return lastErrorDescription;
    }

    public void logout() {
    }
}
