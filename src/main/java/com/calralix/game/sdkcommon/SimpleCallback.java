/*
 * Abstract no-argument success and error hooks; BaseSdk.checkUpdate calls onError by default.
 */
package com.calralix.game.sdkcommon;

public abstract class SimpleCallback {
	public void onSuccess() {};
	public void onError() {};
}
