/*
 * Preloads ads through the proxy's ad plugin, asking first for any permissions the plugin reports.
 * SDKProxy.preloadAdvertise posts this task to the main thread. When permissions are needed, the
 * preload is deferred to PreloadPermissionCallback, which reads this task's four fields back. The
 * plugin comes from the proxy's package-visible advertiseImpl field.
 */
package com.calralix.game.sdk;

import android.app.Activity;

import com.calralix.game.permission.PermissionManager;
import com.calralix.game.sdkcommon.AdvertiseListener;
import com.calralix.game.utils.Logger;

import org.json.JSONObject;

class AdPreloadTask implements Runnable {
    final SDKProxy proxy;
    final Activity activity;
    final JSONObject args;
    final AdvertiseListener callback;

    AdPreloadTask(final SDKProxy proxy, final Activity activity, final JSONObject args, final AdvertiseListener callback) {
        this.proxy = proxy;
        this.activity = activity;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If no plugin is loaded by the time the task runs, it does nothing and the listener is
        // not called.
        if(this.proxy.advertiseImpl != null) {
            String[] permissions = this.proxy.advertiseImpl.getRequestPermission();
            // A null or empty permission list skips the request and preloads at once.
            if(permissions != null && permissions.length > 0) {
                PermissionManager.getInstance()
                   .buildPermissionRequestSession(permissions)
                   .setCallback(new PreloadPermissionCallback(this))
                   .setRationale(proxy.advertiseImpl.getPermissionRationaleText())
                   .request();
            }
            else {
                this.proxy.advertiseImpl.preloadAds(activity, args, callback);
                Logger.debug(this.proxy.logTag, "preload advertise");
            }
        }
    }
}
