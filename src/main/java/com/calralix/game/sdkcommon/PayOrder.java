/*
 * Holds a payment order's fields with defaults (empty strings, CNY, zero timestamp, no Google
 * data) and serializes part of them to JSON. toString reuses that JSON.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder {
	public String pid = "";
	public String paySign = "";
	public String currency = "CNY";
	public JSONObject googlePayData = null;
	public long timestamp = 0;
	public String txPayToken = "";
	public String txPf = "";
	public String txPfKey = "";

	/**
	 * googlePayData is put only when non-null, so the key is absent rather than null. currency and
	 * timestamp are never written. Returns null if a put throws.
	 */
	public JSONObject toJsonObject() {
		try {
			JSONObject ret = new JSONObject();
			ret.put("pid", pid);
			ret.put("paySign", paySign);
			if (googlePayData != null)
				ret.put("googlePayData", googlePayData);
			ret.put("txPayToken", txPayToken);
			ret.put("txPf", txPf);
			ret.put("txPfKey", txPfKey);
			return ret;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		// Returns null whenever toJsonObject fails.
		JSONObject obj = toJsonObject();
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}
}
