/*
 * Writes info and error messages to logcat under the XHSDK tag.
 */
package xh.overseas.jh.base.utils;

import android.util.Log;

public class JHDebugUtils {

    public static void i(String msg) {
        Log.i("XHSDK", msg);
    }

    public static void e(String msg) {
        Log.e("XHSDK", msg);
    }
}
