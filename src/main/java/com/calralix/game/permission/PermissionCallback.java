/*
 * Callback base whose onGranted and onDenied do nothing unless a subclass overrides them.
 */
package com.calralix.game.permission;

public abstract class PermissionCallback {
    public void onGranted(){

    }
    public void onDenied(){

    }
}
