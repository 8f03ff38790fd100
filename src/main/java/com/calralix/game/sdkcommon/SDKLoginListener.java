/*
 * Empty login callbacks: success receives an SDKUser and failure a reason.
 */
package com.calralix.game.sdkcommon;

/**
 * 登录监听
 */
public class SDKLoginListener {
    public SDKLoginListener() {
    }
    public void onLoginSuccess(SDKUser user) {
    }
    public void onLoginFail(String reason) {
    }
}
