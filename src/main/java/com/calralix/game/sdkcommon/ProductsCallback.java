/*
 * Receives product info as a JSON array; BaseSdk.setPayListener passes null by default.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONArray;

public abstract class ProductsCallback {
	public void onProducts(JSONArray productsInfo){}
}
