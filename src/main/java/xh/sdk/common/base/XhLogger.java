/*
 * Static logging helper that writes to Logcat only when a marker file exists in the public
 * Downloads directory. The file is checked once, when the class loads, so creating or deleting it
 * takes effect only after the process restarts. Error logs can also show a Toast, which needs the
 * Application from AppGlobals.
 */
package xh.sdk.common.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class XhLogger {

    public static final String TAG = XhString.decrypt(new byte[]{}, new byte[]{});
    public static final String logPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator
            + XhString.decrypt(new byte[]{}, new byte[]{});
    // Logging is enabled only when the marker file exists
    public static final boolean debugEnabled = new File(logPath).exists();

    public static void d(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debugEnabled) {
            Log.e(TAG, msg);
            // The Toast appears only when the app is debuggable and the call comes from the main
            // thread, since Toast.makeText needs a thread with a Looper.
            if (XhLogger.isApkInDebug() && Looper.myLooper() == Looper.getMainLooper()) {
                final Toast toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }


    public static void httpD(String msg) {
        if (debugEnabled) {
            Log.d(XhString.decrypt(new byte[]{}, new byte[]{}), msg);
        }
    }

    public static void invoke() {
        if (debugEnabled) {
            // Picks a stack frame at a fixed depth above this method to name the call site.
            // Changing how invoke is reached, for example wrapping it in another helper, shifts
            // which frame gets logged.
            final String msg = XhString.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getStackTrace()[3];
            Log.d(TAG, msg);
        }
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * Returns false when the Application is null or any lookup throws, because the catch swallows
     * the resulting exception. Otherwise it tests FLAG_DEBUGGABLE in the application's flags.
     */
    public static boolean isApkInDebug() {
        boolean flag = false;
        try {
            Application application = AppGlobals.getApplication();
            flag = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return flag;
    }


}
