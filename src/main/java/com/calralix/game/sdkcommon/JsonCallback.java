/*
 * Callback base with no-op hooks for a start notice and a JSON result.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

public abstract class JsonCallback
{
    public void onJsonResult(JSONObject params)
    {
    }

    public void onStart()
    {
    }
}
