/*
 * Runnable posted after login that starts crash reporting keyed by the logged-in user ID, then
 * reports the login to aceSdk if that field is set.
 */
package com.calralix.sdks.dmoversea;

import com.calralix.sdks.bugly.BuglyManager;

class PostLoginTask implements Runnable {
    final SdkCallback callback;

    PostLoginTask(final SdkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BuglyManager.getInstance().init(callback.activity, callback.sdk.loginInfo.getUserId());

        if (callback.sdk.aceSdk != null) {
            callback.sdk.aceSdk.loginWithUserInfo(callback.activity, 99, callback.sdk.loginInfo.getUserId());
        }
    }
}
