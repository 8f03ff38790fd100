/*
 * Email-binding callback whose empty handler receives the bound flag and a JSONObject.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

/**
 * 邮箱是否绑定监听
 */
public class SDKBindEmailListener {

    public SDKBindEmailListener() {
    }

    public void onBindCompleted(boolean isBind, JSONObject data) {
    }
}
