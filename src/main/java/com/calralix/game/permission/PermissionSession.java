/*
 * Runs one runtime permission request and reports a single outcome to a PermissionCallback.
 * Callers set the permissions and callback through the chained setters, then call start. If every
 * permission is already held, the callback fires at once; otherwise the system dialog is shown
 * with this session's request code. The dialog outcome comes back through
 * onRequestPermissionsResult, which PermissionMgr forwards by that code, and is reduced to either
 * onGranted or onDenied.
 */
package com.calralix.game.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calralix.game.utils.Logger;

public class PermissionSession {
    private String TAG = "Permission";

    private PermissionCallback mLsn;
    private int mRequestCode;
    private int mRationaleTextId;
    private Activity mContext;
    private String[] mPermissions;

    public PermissionSession(int code, Activity context) {
        mRequestCode = code;
        mRationaleTextId = -1;
        mLsn = null;
        mContext = context;
        mPermissions = null;
    }

    /**
     * Returns false for a null permission list, so an unset list is never treated as granted.
     */
    private boolean isAllPermissionsGranted() {
        if (mPermissions != null) {
            for (String permission : mPermissions) {
                Logger.debug(TAG, String.format("isAllPermissionsGranted check %s", permission));
                // Both checks must pass. PermissionChecker also consults app-op state, so a
                // permission can pass the first check yet fail the second.
                if (ContextCompat.checkSelfPermission(mContext, permission)
                        != PackageManager.PERMISSION_GRANTED ||
                        PermissionChecker.checkSelfPermission(mContext,
                                permission) != PackageManager.PERMISSION_GRANTED) {
                    // At least one of the permissions has not been granted yet
                    Logger.debug(TAG, String.format("%s hasn't been granted yet", permission));
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * Returns this so the callback can be chained with setPermissions and start.
     */
    public PermissionSession onPermission(final PermissionCallback lsn) {
        mLsn = lsn;
        return this;
    }

    /**
     * With no callback set, the outcome is dropped silently; the same holds for
     * onPermissionGranted.
     */
    public void onPermissionDenied() {
        if (mLsn != null) {
            mLsn.onDenied();
        }
    }

    public void onPermissionGranted() {
        if (mLsn != null) {
            mLsn.onGranted();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.debug(TAG, "onRequestPermissionsResult");
        boolean ret = true;
        boolean shouldRationale = false;
        // Stops at the first denied entry, so onDenied fires at most once per result. An empty
        // grantResults array leaves ret true and reports granted.
        for (int i = 0, len = grantResults.length; i < len; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }

            Logger.debug(TAG, "onRequestPermissionsResult not all granted...");
            for (String permission : permissions) {
                Logger.debug(TAG, String.format("   onRequestPermissionsResult %s", permission));
            }

            for (int result : grantResults) {
                Logger.debug(TAG, String.format("   onRequestPermissionsResult %d", result));
            }

            ret = false;

            // The rationale flag is only logged; both branches report the same denial.
            shouldRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(mContext, permissions[i]);
            if (shouldRationale) {
                Logger.debug(TAG, "onRequestPermissionsResult should rationale");
                onPermissionDenied();
            } else {
                onPermissionDenied();
            }
            break;
        }

        if (ret) {
            Logger.debug(TAG, "onRequestPermissionsResult all granted!");
            onPermissionGranted();
        }
    }

    public PermissionSession setPermissions(String[] permissions) {
        mPermissions = permissions;
        return this;
    }

    public PermissionSession setRationaleText(int textId) {
        mRationaleTextId = textId;
        return this;
    }

    /**
     * Call after setPermissions; with no list it reports denial without prompting.
     */
    public void start() {
        if (mPermissions == null) {
            onPermissionDenied();
        } else {
            if (isAllPermissionsGranted()) {
                Logger.debug(TAG, "permissions granted already");
                onPermissionGranted();
            } else {
                Logger.debug(TAG, "requesting permissions");
                // The answer arrives asynchronously through onRequestPermissionsResult; nothing is
                // reported from here.
                ActivityCompat.requestPermissions(mContext, mPermissions, mRequestCode);
            }
        }
    }
}
