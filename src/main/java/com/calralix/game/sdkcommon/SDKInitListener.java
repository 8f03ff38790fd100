/*
 * Empty init callbacks; AppActivity's subclass only logs success or failure.
 */
package com.calralix.game.sdkcommon;

/**
 * 平台SDK初始化监听
 */
public class SDKInitListener {
    public SDKInitListener() {
    }
    public void onInitSuccess() {
    }
    public void onInitFail() {
    }
}
