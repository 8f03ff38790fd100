/*
 * Lazily creates one shared manager that sets up Bugly crash reporting with a per-user device ID
 * and fixed channel, version and package values, and can raise a test Java crash.
 */
package com.calralix.sdks.bugly;

import android.app.Activity;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyManager {
    private static BuglyManager instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BuglyManager getInstance() {
        if (instance == null) {
            instance = new BuglyManager();
        }
        return instance;
    }

    /**
     * Initialises Bugly with the application context; the false argument turns off Bugly's debug
     * mode.
     */
    public void init(Activity act, String device) {
        Context ctx = act.getApplicationContext();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(act);
        strategy.setDeviceID(device);
        strategy.setAppChannel("dmoversea");
        strategy.setAppVersion("29.0");
        strategy.setAppPackageName("com.example.app");
        CrashReport.initCrashReport(ctx, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public void testCrash() {
        CrashReport.testJavaCrash();
    }
}
