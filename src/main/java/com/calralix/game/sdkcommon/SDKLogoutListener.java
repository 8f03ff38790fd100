/*
 * Empty callback; AppActivity overrides onLogoutDone to pass the logout to NativeCall.
 */
package com.calralix.game.sdkcommon;

/**
 * 登出监听
 */
public class SDKLogoutListener {
    public SDKLogoutListener() {
    }
    public void onLogoutDone() {
    }
}
