/*
 * Abstract holder of a back-event hook with an empty default; BaseSdk.showAd takes one but never
 * calls it.
 */
package com.calralix.game.sdkcommon;

public abstract class BackPressCallback {
	public void onBack(){};
}
