/*
 * Singleton wrapper around one private SharedPreferences file holding check flags and arbitrary
 * string values. Booleans default to false and strings to an empty string when absent. All writes
 * use apply, so they are queued rather than finished when the call returns.
 */
package xh.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhString;

public class XhCheckSpHelper {

    private static final String BART_GAME_SP = XhString.decrypt(new byte[]{}, new byte[]{});
    private final SharedPreferences mSharedPreferences;

    public static XhCheckSpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public boolean isCheckLog() {
        return getBooleanValue(XhString.decrypt(new byte[]{},
                new byte[]{}));
    }

    public boolean isCheckFloat() {
        return getBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setCheckFloat(boolean checked) {
        putBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}), checked);
    }
    
    public void setCheckLog(boolean checked) {
        putBooleanValue(XhString.decrypt(new byte[]{},
                new byte[]{}), checked);
    }

    public boolean isCheckReportLog() {
        return getBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}));
    }


    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key yields an empty string, and a stored value equal to one fixed string from
        // XhString.decrypt is also returned as empty.
        final String value = mSharedPreferences.getString(key, "");
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(value) ? "" : value;
    }

    public void putBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }


    private void putLongValue(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    private long getLongValue(String key) {
        // Absent keys read as 0.
        return mSharedPreferences.getLong(key, 0);
    }


    private static class InnerHolder {
        private static final XhCheckSpHelper sInstance = new XhCheckSpHelper();
    }

    /**
     * Runs on the first getInstance call, so AppGlobals must already hold the application by then.
     */
    private XhCheckSpHelper() {
        mSharedPreferences = AppGlobals.getApplication()
                .getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }
}
