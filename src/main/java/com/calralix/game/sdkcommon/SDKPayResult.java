package com.calralix.game.sdkcommon;

import org.json.JSONObject;

/**
 * 支付结果: the order fields of PayOrder, as the JSON that goes back to the game.
 */
public class SDKPayResult extends PayOrder {
    public JSONObject toJson() {
        return toJsonObject();
    }
}
