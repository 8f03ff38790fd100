package com.calralix.game.sdk;

import android.app.Activity;

import com.calralix.game.sdkcommon.AccountCallback;
import com.calralix.game.sdkcommon.BaseSdk;
import com.calralix.game.sdkcommon.PayCallback;
import com.calralix.game.sdkcommon.PlatformSdk;
import com.calralix.game.sdkcommon.SimpleCallback;
import com.calralix.game.sdkcommon.UserInfo;

import org.json.JSONObject;

/**
 * Fallback platform. A payment request succeeds at once with a handled UserInfo, purchases always
 * fail with a message, and update checks always report an error.
 */
public class DefaultSdk extends BaseSdk implements PlatformSdk {

    @Override
    public void requestPay(Activity activity, Object session, AccountCallback callback) {
        UserInfo userInfo = new UserInfo();
        userInfo.handled = true;
        callback.onSuccess(userInfo);
    }

    @Override
    public void showWelcome(Activity activity) {

    }

    @Override
    public void purchase(Activity activity, int order_source, int order_type, String goods_id, JSONObject payParams, PayCallback callback) {
        callback.onFailure("In-app Purchase not available now");
    }

    @Override
    public void checkUpdate(Activity activity, SimpleCallback callback) {
        callback.onError();
    }

    @Override
    public void logout(Activity activity) {

    }

}
