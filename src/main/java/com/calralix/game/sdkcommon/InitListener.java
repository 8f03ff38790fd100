/*
 * Callback base with three independent no-op hooks: result, readiness with a code, and completion.
 */
package com.calralix.game.sdkcommon;

public abstract class InitListener {
    public void onResult(boolean success) {
    }

    public void onReady(boolean isReady, int code) {
    }

    public void onComplete(boolean success) {
    }
}
