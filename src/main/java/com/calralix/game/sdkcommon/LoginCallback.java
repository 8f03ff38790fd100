/*
 * Concrete callback for a logged-in SDKUser; BaseSdk.queryOrder stores one without calling it.
 */
package com.calralix.game.sdkcommon;

public class LoginCallback {
	public void onLogin(SDKUser user){}
}
