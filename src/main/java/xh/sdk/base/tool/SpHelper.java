/*
 * Wraps a single private SharedPreferences file in a lazily created singleton that stores strings
 * and booleans, with named wrappers for user JSON, an image path and a last-login tip. The file is
 * opened in the constructor, so the first getInstance call needs AppGlobals to already return the
 * application. Writes use apply(): the in-memory values change at once, while the disk write
 * happens in the background. Reads default to "" or false.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

public class SpHelper {
    private static final String BART_GAME_SP = XhString.decrypt("", "");
    private static final String USER_DATA = XhString.decrypt("", "");
    private static final String ICON_PATH = XhString.decrypt("", "");
    private static final String LAST_LOGIN_TIP = XhString.decrypt("", "");
    private final SharedPreferences mSharedPreferences;



    public static SpHelper getInstance() {
        return InnerHolder.sInstance;
    }


    public void upLastLoginTip(String tip) {
        putStringValue(LAST_LOGIN_TIP,tip);
    }

    public String getLastLoginTip() {
        return getStringValue(LAST_LOGIN_TIP);
    }

    /**
     * The JVM initializes this holder only on the first getInstance call and does so once under
     * its class-init lock, so the instance is created exactly once.
     */
    private static class InnerHolder {
        private static final SpHelper sInstance = new SpHelper();
    }

    private SpHelper() {
        mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt("", ""), Context.MODE_PRIVATE);
    }

    public void saveUserInfo(String json) {
        putStringValue(USER_DATA, json);
    }

    public String readUserInfo() {
        return getStringValue(USER_DATA);
    }

    public String getFullImgPath() {
        return getStringValue(ICON_PATH);
    }

    public void putFullImgPath(String path) {
        putStringValue(ICON_PATH, path);
    }

    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key yields "", and a stored value equal to the decrypted constant is also
        // mapped to "", so callers cannot tell the two cases apart.
        String value = mSharedPreferences.getString(key, "");
        if (XhString.decrypt("", "").equals(value)) {
            return "";
        }
        return value;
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
        // An absent key reads as 0, the same as a stored 0.
        return mSharedPreferences.getLong(key, 0);
    }
}
