/*
 * Empty callbacks for the verification result as JSON or for its cancellation; a subclass
 * overrides the one it needs.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

/**
 * 防沉迷验证监听
 */
public class SDKVerifyFatigueListener {
    public SDKVerifyFatigueListener() {
    }
    public void onVerifyDone(JSONObject verify) {
    }
    public void onVerifyCancel() {
    }
}
