/*
 * Receives a PayOrder on success or a reason on failure; both hooks default to doing nothing.
 */
package com.calralix.game.sdkcommon;

public abstract class PayCallback {
	public void onSuccess(PayOrder result){};
	public void onFailure(String reason){};
}
