/*
 * Concrete callback passing a message string on success or failure, with no-op defaults.
 */
package com.calralix.game.sdkcommon;

public class MessageListener {
    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }
}
