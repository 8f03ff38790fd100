/*
 * Empty exit callbacks; SDKImplBase.showExitDialog calls only onExitWithoutSDKHandled.
 */
package com.calralix.game.sdkcommon;

/**
 * 退出监听
 */
public class SDKExitListener {
    public SDKExitListener() {
    }
    public void onExitSuccess() {
    }
    public void onExitFail() {
    }
    public void onExitWithoutSDKHandled() {
    }
}
