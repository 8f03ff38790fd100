/*
 * Empty share callback; the share methods of SDKImplBase call it with false and null errors.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

/**
 * 分享监听
 */
public class SDKShareListener {
    public SDKShareListener() {
    }
    public void onShareCompleted(boolean isSuccessful, JSONObject errors) {
    }
}
