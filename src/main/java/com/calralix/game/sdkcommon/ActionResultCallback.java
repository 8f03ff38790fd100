/*
 * Receives a success flag with optional JSON args; the BaseSdk default actions answer it with
 * false and null.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

public abstract class ActionResultCallback {
	public void onResult(boolean success, JSONObject args){}
}
