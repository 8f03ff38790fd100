/*
 * Concrete callback for login success, failure message and user info, all no-op.
 */
package com.calralix.game.sdkcommon;

public class LoginListener {
    public void onSuccess() {
    }

    public void onFailure(String errMsg) {
    }

    public void onUserInfo(SDKUser userInfo) {
    }
}
