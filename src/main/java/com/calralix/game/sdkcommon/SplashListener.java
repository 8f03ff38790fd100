/*
 * Empty callback; a subclass overrides onSplashFinished to act when the splash ends.
 */
package com.calralix.game.sdkcommon;

/**
 * 闪屏结束监听
 */
public class SplashListener {
    public SplashListener() {
    }
    public void onSplashFinished() {
    }
}
