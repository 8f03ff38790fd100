/*
 * Holds one platform login in public string fields that start as empty strings. toJson copies
 * twelve of them into a new JSONObject under keys equal to the field names, and toString returns
 * that JSON text.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台用户信息
 */
public class SDKUser {
    public String loginChannel = "";
    public String token = "";
    public String channelID = "";
    public String channelUserID = "";
    public String channelUserName = "";
    public String avatarUrl = "";
    public String channel = "";
    public String channelFlag = "";
    public String channelOpenId = "";
    public String sign = "";
    public String timeStamp = "";
    public String tdChannelID = "";
    /**
     * handled is the one field toJson leaves out, so it never reaches the JSON or toString.
     */
    public boolean handled = false;

    public SDKUser() {
    }

    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("loginChannel", loginChannel);
            ret.put("token", token);
            ret.put("channelID", channelID);
            ret.put("channelUserID", channelUserID);
            ret.put("channelUserName", channelUserName);
            ret.put("avatarUrl", avatarUrl);
            ret.put("channel", channel);
            ret.put("channelFlag", channelFlag);
            ret.put("channelOpenId", channelOpenId);
            ret.put("sign", sign);
            ret.put("timeStamp", timeStamp);
            ret.put("tdChannelID", tdChannelID);
        } catch (JSONException e) {
            // A failure is only printed; the object built so far is still returned, never null.
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
