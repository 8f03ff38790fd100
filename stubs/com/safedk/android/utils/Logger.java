// Stand-in for SafeDK's logger (AppLovin's ad-SDK instrumentation, left in the game's code as
// residue and not served here): d logs its message.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
