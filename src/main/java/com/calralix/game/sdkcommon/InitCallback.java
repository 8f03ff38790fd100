/*
 * Concrete callback receiving an int code and a reason string; its default onResult does nothing.
 */
package com.calralix.game.sdkcommon;

public class InitCallback {
	
	public void onResult(int code, String reason) {};

}
