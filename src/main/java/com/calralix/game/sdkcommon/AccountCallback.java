/*
 * Receives an account result, either an SDKUser or a failure reason; the BaseSdk.requestPay
 * default never calls it.
 */
package com.calralix.game.sdkcommon;

public abstract class AccountCallback {
	public void onSuccess(SDKUser user){};
    public void onFailure(String reason){};
}
