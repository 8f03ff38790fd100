/*
 * Reads one application-level meta-data entry from the app's manifest through PackageManager and
 * returns it as text.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import xh.sdk.common.base.XhLogger;

public class XhCommonTool {

    /**
     * manifest中application的meta-data值, "" when absent
     */
    public static String getMateValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Manifest values can be an Integer or Boolean, not only a String, so toString is
            // used. A missing Bundle, a missing key and a missing package all give "".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            XhLogger.e(key + " " + e);
            return "";
        }
    }
}
