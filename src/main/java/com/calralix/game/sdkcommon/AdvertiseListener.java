/*
 * Ad callbacks with empty bodies; a subclass overrides only the load, readiness or reward events
 * it needs.
 */
package com.calralix.game.sdkcommon;

/**
 * 广告监听
 */
public class AdvertiseListener {
    public AdvertiseListener() {
    }
    public void onLoadAdsDone(boolean isSuccessful) {
    }
    public void onNotifyAdsIsReady(boolean isReady, int errcode) {
    }
    public void onRewardAdvertiseFinish(boolean isSuccessful) {
    }
}
