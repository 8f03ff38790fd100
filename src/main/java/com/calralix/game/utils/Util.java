/*
 * Static helpers that each take a Context or a path and keep no state between calls: a toast, the
 * package's version code and name, clipboard copy, IMEI read, vibration, recursive delete and a
 * recursive directory listing to the debug log. Lookup failures are logged through Logger and
 * turned into fallback values, 0 or an empty string, instead of exceptions.
 */
package com.calralix.game.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;

public class Util {
    private static String TAG = "Util";

    public static void ToastShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(TAG, e);
            // 0 signals that the package's own info couldn't be found.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(TAG, e);
            return "";
        }
    }

    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard service can be unavailable; false then tells the caller nothing was
        // copied.
        if (clipboard == null) {
            return false;
        }
        // The "text" label is only a description of the clip; the copied content is the text
        // argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * Since Android 10 only privileged apps can read the IMEI; others get "" here.
     */
    public static String getPhoneIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            // A null id becomes "", so callers get the same empty result as for a missing
            // permission.
            return id == null ? "" : id;
        } catch (SecurityException e) {
            Logger.debug(TAG, "no permission to read the IMEI");
            return "";
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 a one-shot VibrationEffect at default amplitude is used; older devices take
        // the plain duration in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Deletes the directory (or file) at path with everything under it.
     */
    public static void deleteDirectory(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are deleted first because File.delete only removes an empty directory.
        file.delete();
    }

    /**
     * Debug aid: logs every file under dir with its size.
     */
    public static void browserDir(Context context, File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are logged with a trailing slash and files with their size, for example
            // "/data/game/save.json 120" or "/data/game/cache/".
            Logger.debug(TAG, child.getAbsolutePath() + (child.isDirectory() ? "/" : " " + child.length()));
            if (child.isDirectory()) {
                browserDir(context, child);
            }
        }
    }
}
