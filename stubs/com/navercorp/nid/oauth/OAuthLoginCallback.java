/* Stand-in for Naver Login (NID OAuth), a sign-in service not served here: every login ends in onError. */
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
