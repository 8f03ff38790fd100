/*
 * Receives a JSON result or a cancel; BaseSdk.requestPermissions answers with onCancel by default.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

public abstract class OrderCallback {
	public void onSuccess(JSONObject result){}
	public void onCancel(){}
}
