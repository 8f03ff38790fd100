/*
 * Account-switch callback with empty handlers for success carrying an SDKUser, failure with a
 * message, and cancel.
 */
package com.calralix.game.sdkcommon;

/**
 * 切换账号监听
 */
public class SDKSwitchAccountListener {

    public SDKSwitchAccountListener() {
    }

    public void onSwitchAccountSuccess(SDKUser user) {

    }

    public void onSwitchAccountFail(String msg) {

    }

    public void onSwitchAccountCancel() {
    }
}
