/*
 * Callback base with no-op success, failure and cancel hooks to override.
 */
package com.calralix.game.sdkcommon;

public abstract class StateListener {
    public void onSuccess() {

    }

    public void onFailure() {

    }

    public void onCancel() {

    }
}
