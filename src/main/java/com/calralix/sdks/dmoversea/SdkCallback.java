/*
 * Receives init, login, logout, pay and exit results from the JH SDK and passes them to the
 * listeners and callbacks held on SDKImpl. On login success it stores the login info, builds a
 * UserInfo, notifies the login listener and posts PostLoginTask, which reads the stored info.
 */
package com.calralix.sdks.dmoversea;

import android.app.Activity;
import android.util.Log;

import com.calralix.game.sdkcommon.UserInfo;
import com.calralix.game.sdkcommon.SimpleCallback;
import com.calralix.game.sdkcommon.PayOrder;

import xh.overseas.jh.base.bean.JHLoginInfo;
import xh.overseas.jh.callback.JHResultCallback;

class SdkCallback implements JHResultCallback {
    final SimpleCallback callback;
    final SDKImpl sdk;
    final Activity activity;

    SdkCallback(final SDKImpl sdk, final SimpleCallback callback, final Activity activity) {
        this.sdk = sdk;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void exitFail(int code, String msg) {
        Log.e(sdk.TAG, "退出失败");
    }

    /**
     * 退出成功
     */
    @Override
    public void exitSuccess() {
        Log.e(sdk.TAG, "退出成功");
        // Listeners are optional; when one is null, the event is only logged.
        if (sdk.exitListener != null) {
            sdk.exitListener.onSuccess();
        }
    }

    @Override
    public void initFail(int code, String msg) {
        Log.e(sdk.TAG, "初始化失败:" + msg);
        // An init failure still reports success, so the caller carries on as it would after a
        // successful init; msg is only logged.
        callback.onSuccess();
    }

    @Override
    public void initSuccess() {
        Log.e(sdk.TAG, "初始化成功");
        callback.onSuccess();
    }

    /**
     * 登录失败
     */
    @Override
    public void loginFail(int code, String msg) {
        Log.e(sdk.TAG, "登录失败");
        if (sdk.loginListener != null) {
            sdk.loginListener.onFailure(msg);
        }
    }

    /**
     * 登录成功回调 可从callbackData对象中获取UID及Token
     */
    @Override
    public void loginSuccess(JHLoginInfo callbackData) {
        Log.e(sdk.TAG, "登录成功");
        // This must be stored before PostLoginTask runs, because that task reads the user ID from
        // sdk.loginInfo.
        sdk.loginInfo = callbackData;
        UserInfo sdkUser = new UserInfo();
        sdkUser.sdkName = "xinghejoy";
        sdkUser.token = sdk.loginInfo.getToken();
        sdkUser.userId = sdk.loginInfo.getUserId();
        // The account ID reuses the user ID, and email and phone are left empty.
        sdkUser.accountId = sdk.loginInfo.getUserId();
        sdkUser.bindEmail = "";
        sdkUser.phone = "";
        sdkUser.channel = sdk.loginInfo.getChannel();
        sdkUser.channelFlag = sdk.loginInfo.getChannelFlag();
        sdkUser.channelOpenId = sdk.loginInfo.getChannelOpenId();
        sdkUser.sign = sdk.loginInfo.getSign();
        sdkUser.time = sdk.loginInfo.getTime();

        Log.e(sdk.TAG, "sdkUser: " + sdkUser.toString());
        if (sdk.loginListener != null) {
            sdk.loginListener.onSuccess(sdkUser);
        }

        // Posted to the activity's UI thread; crash reporting and the aceSdk login happen there,
        // after the login listener has been called.
        activity.runOnUiThread(new PostLoginTask(this));
    }

    /**
     * 登出失败
     */
    @Override
    public void logoutFail(int code, String msg) {
        Log.e(sdk.TAG, "登出失败");
        // logoutCallback must be set before logout, and a logout failure reports success just as
        // logoutSuccess does.
        sdk.logoutCallback.onSuccess();
    }

    /**
     * 登出成功
     */
    @Override
    public void logoutSuccess() {
        Log.e(sdk.TAG, "登出成功");
        sdk.logoutCallback.onSuccess();
    }

    /**
     * 支付失败
     */
    @Override
    public void payFail(int code, String msg) {
        Log.e(sdk.TAG, "购买失败");
        if (sdk.payListener != null) {
            sdk.payListener.onFailure(msg);
        }
    }

    /**
     * 支付成功
     */
    @Override
    public void paySuccess() {
        Log.e(sdk.TAG, "购买成功");
        PayOrder order = new PayOrder();
        // The order carries only the product ID saved on SDKImpl, because this callback receives
        // no order data.
        order.pid = sdk.productId;
        if (sdk.payListener != null) {
            sdk.payListener.onSuccess(order);
        }
    }
}
