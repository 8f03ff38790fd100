package com.calralix.game.sdkcommon;

/**
 * 闪屏动画监听: the animation's end arrives through BackPressCallback.onBack.
 */
public abstract class SDKSplashAnimListener extends BackPressCallback {
}
