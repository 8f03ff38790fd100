/*
 * Empty callback; a subclass overrides onGetPushClientId to receive the client id.
 */
package com.calralix.game.sdkcommon;

/**
 * 推送ClientId监听
 */
public class PushListener {
    public PushListener() {
    }
    public void onGetPushClientId(String cid) {
    }
}
