/*
 * Comment callback whose empty handler receives a success flag and a JSONObject result.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

/**
 * 去评论监听
 */
public class SDKCommentListener {

    public SDKCommentListener() {
    }

    public void onCommentCompleted(boolean isSuccessful, JSONObject result) {
    }
}
