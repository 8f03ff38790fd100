/*
 * Callback base reporting an authentication outcome, reason text and user, with a no-op default.
 */
package com.calralix.game.sdkcommon;

public abstract class AuthListener {
    public void onAuthResult(
        final boolean success,
        final String reason,
        final SDKUser userInfo
    ) {
    }
}
