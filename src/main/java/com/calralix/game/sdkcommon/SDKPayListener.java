/*
 * Empty payment callbacks: success carries an SDKPayResult and failure a reason string.
 */
package com.calralix.game.sdkcommon;

/**
 * 支付监听
 */
public class SDKPayListener {
    public SDKPayListener() {
    }
    public void onPaySuccess(SDKPayResult result) {
    }
    public void onPayFail(String reason) {
    }
}
