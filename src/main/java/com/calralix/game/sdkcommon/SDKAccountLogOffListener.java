/*
 * Log-off callback with empty success and failure handlers for subclasses to override.
 */
package com.calralix.game.sdkcommon;

/**
 * 账号注销监听
 */
public class SDKAccountLogOffListener {

    public SDKAccountLogOffListener() {
    }

    public void onLogOffSuccess(String msg) {

    }

    public void onLogOffFail(String msg) {

    }
}
