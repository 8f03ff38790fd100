/*
 * One permission prompt that holds the activity, permission list, request code and callback, set
 * fluently through setPermissions and setCallback. request reports granted at once below Android
 * 6.0 or when every permission is already held. Otherwise it asks the system, and the answer must
 * later reach handleResult through PermissionManager, which turns it into onGranted or onDenied.
 */
package com.calralix.game.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calralix.game.utils.Logger;

public class PermissionRequest {
    private Activity activity;
    private String[] permissions;

    private int requestCode;
    private PermissionCallback callback;

    private int rationaleTextId;
    private String logTag = "Permission";

    /**
     * Each permission must pass both the ContextCompat and PermissionChecker checks. A null list
     * counts as not granted, while an empty list passes.
     */
    private boolean isAllPermissionsGranted() {
        if (this.permissions != null) {
            for (String permission : permissions) {
                Logger.debug(logTag, String.format("isAllPermissionsGranted check %s",  permission));
                if (ContextCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    Logger.debug(logTag, String.format("%s hasn't been granted yet", permission));
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public PermissionRequest(int requestCode, Activity activity) {
        this.requestCode = requestCode;
        this.rationaleTextId = -1;
        // Without a callback the notify methods do nothing.
        this.callback = null;
        this.activity = activity;
        this.permissions = null;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void notifyDenied() {
        if (this.callback != null) {
            callback.onDenied();
        }
    }

    public void notifyGranted() {
        if (this.callback != null) {
            callback.onGranted();
        }
    }

    public void handleResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        Logger.debug(logTag, "onRequestPermissionsResult");

        // Empty arrays come from an interrupted request, which grants nothing
        boolean granted = results.length > 0;

        // index counts the leading granted results and stops at the first denial, so for results
        // GRANTED, DENIED it ends at 1 and points at the denied permission.
        int index = 0;
        for (int item : results) {
            if (item != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
            else {
                ++index;
            }
        }

        if (!granted) {
            Logger.debug(logTag, "onRequestPermissionsResult not all granted...");
            for (String item : permissions) {
                Logger.debug(logTag, String.format("   onRequestPermissionsResult %s",  item ));
            }
            for (int item : results) {
                Logger.debug(logTag, String.format("   onRequestPermissionsResult %d",  item));
            }

            // The bounds check covers empty or shorter arrays; either branch reports onDenied, and
            // the rationale check only changes what is logged.
            if (index < permissions.length
                    && ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permissions[index])) {
                Logger.debug(logTag, "onRequestPermissionsResult should rationale");
                this.notifyDenied();
            } else {
                // Request denied
                this.notifyDenied();
            }
        }
        else {
            Logger.debug(logTag, "onRequestPermissionsResult all granted!");
            this.notifyGranted();
        }
    }

    public PermissionRequest setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setRationale(int rationaleTextId) {
        this.rationaleTextId = rationaleTextId;
        return this;
    }

    public void request() {
        // A request with no permissions set is denied without asking.
        if (this.permissions == null) {
            notifyDenied();
            return;
        }

        // Below API 23 permissions are granted at install time, so no prompt is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isAllPermissionsGranted()) {
                Logger.debug(logTag, "permissions granted already");
                this.notifyGranted();
                return;
            }
            Logger.debug(logTag, "requesting permissions");
            // The result arrives later with this requestCode, and nothing is notified until
            // handleResult runs.
            ActivityCompat.requestPermissions(this.activity, this.permissions, requestCode);
        } else {
            this.notifyGranted();
        }
    }
}
