/*
 * Callback base with one no-op onDone for subclasses to override.
 */
package com.calralix.game.sdkcommon;

public abstract class ActionListener {
    public void onDone() {
    }
}
