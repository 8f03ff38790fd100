/*
 * Static logging front end over android.util.Log that drops messages whose level is below a
 * threshold that can be set.
 */
package com.calralix.game.utils;

import android.util.Log;

public class Logger {
    private static int logLevel = 0;
    public static int LV_DEBUG = 1;
    public static int LV_INFO = 2;
    public static int LV_WARN = 3;
    public static int LV_ERROR = 4;

    public static void debug(String TAG, String msg) {
        // A message passes when logLevel is at or below its level. The default 0 lets every level
        // through, while setLogLevel(3) keeps only warnings and errors.
        if (logLevel <= LV_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String TAG, String msg) {
        if (logLevel <= LV_ERROR) {
            Log.e(TAG, msg);
        }
    }

    public static void exception(String TAG, Throwable e) {
        // Logs whatever logLevel is, both through Log.e with the throwable and as a stack trace on
        // standard error.
        Log.e(TAG, e.getLocalizedMessage(), e);
        e.printStackTrace();
    }

    public static void info(String TAG, String msg) {
        if (logLevel <= LV_INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void warning(String TAG, String msg) {
        if (logLevel <= LV_WARN) {
            Log.w(TAG, msg);
        }
    }
}
