/*
 * Concrete callback taking a success flag and JSON object; the default ignores them.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

public class JsonResultListener
{
    public void onResult(
        final boolean success,
        final JSONObject resultObj
    )
    {
    }
}
