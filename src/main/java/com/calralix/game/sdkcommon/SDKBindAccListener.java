/*
 * Empty callback; SDKImplBase.bindAcc calls it with failure, a reason and a null user.
 */
package com.calralix.game.sdkcommon;

/**
 * 绑定账号监听
 */
public class SDKBindAccListener {
    public SDKBindAccListener() {
    }
    public void onBindAccDone(boolean isSuccessful, String reason, SDKUser user) {
    }
}
