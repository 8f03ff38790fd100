/*
 * Abstract logout hook with an empty default; BaseSdk.requestAuth stores one without calling it.
 */
package com.calralix.game.sdkcommon;

public abstract class LogoutCallback {
    public void onLogout() {};
}
