package com.calralix.game.sdk;

import android.app.Activity;

import com.calralix.game.sdkcommon.SDKImplBase;
import com.calralix.game.sdkcommon.SDKInitListener;
import com.calralix.game.sdkcommon.SDKLoginListener;
import com.calralix.game.sdkcommon.SDKPayListener;
import com.calralix.game.sdkcommon.SDKUser;

import org.json.JSONObject;

/**
 * Fallback platform. A login succeeds at once with a handled SDKUser, purchases always
 * fail with a message, and the in-activity init always reports an error.
 */
public class DefaultSdk extends SDKImplBase {

    @Override
    public void login(Activity activity, Object param, SDKLoginListener callback) {
        SDKUser userInfo = new SDKUser();
        userInfo.handled = true;
        callback.onLoginSuccess(userInfo);
    }

    public void showWelcome(Activity activity) {

    }

    @Override
    public void pay(Activity activity, int total, int count, String channelProductCode, JSONObject payExtra, SDKPayListener callback) {
        callback.onPayFail("In-app Purchase not available now");
    }

    @Override
    public void initInActivity(Activity activity, SDKInitListener callback) {
        callback.onInitFail();
    }

    @Override
    public void logout(Activity activity) {

    }

}
