/*
 * Receives the permission result for an AdPreloadTask and runs the same preload with the task's
 * activity, arguments and listener whether permission was denied or granted. Only the log message
 * differs, and a grant also reads the device identifier to log whether it was available.
 */
package com.calralix.game.sdk;

import com.calralix.game.permission.PermissionCallback;
import com.calralix.game.utils.Logger;
import com.calralix.game.utils.Util;

class PreloadPermissionCallback extends PermissionCallback {
    final AdPreloadTask task;

    PreloadPermissionCallback(final AdPreloadTask task) {
        this.task = task;
    }

    @Override
    public void onDenied() {
        this.task.proxy.advertiseImpl.preloadAds(task.activity, task.args, task.callback);
        Logger.error(task.proxy.logTag, "can't preload advertise as permission denied");
    }

    @Override
    public void onGranted() {
        this.task.proxy.advertiseImpl.preloadAds(task.activity, task.args, task.callback);
        Logger.debug(task.proxy.logTag, "preload advertise after permission check");
        String imei = Util.getPhoneIMEI(task.activity);
        // The identifier itself stays out of the log
        Logger.debug(task.proxy.logTag, "phone imei " + (imei.isEmpty() ? "unavailable" : "read"));
    }
}
