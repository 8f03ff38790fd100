/*
 * Single-instance wrapper over one private SharedPreferences file, whose name is decrypted at
 * creation, for storing, reading and deleting string values. Writes use apply(), so memory updates
 * at once and disk is written asynchronously.
 */
package xh.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhString;

public class XhPaySpHelper {
    private static class InnerHolder {
        private static final XhPaySpHelper sInstance = new XhPaySpHelper();
    }

    public static XhPaySpHelper getInstance() {
        return XhPaySpHelper.InnerHolder.sInstance;
    }

    private XhPaySpHelper() {
    }

    private static final String BART_GAME_SP = XhString.decrypt(new byte[]{}, new byte[]{});
    private final SharedPreferences mSharedPreferences;

    {
        // Runs while the singleton is built, so AppGlobals.getApplication() must return the
        // application before getInstance is first called.
        mSharedPreferences = AppGlobals.getApplication()
                .getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    //放入String数据
    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    //获取String数据
    public String getStringValue(String key) {
        // Missing keys read as an empty string.
        return mSharedPreferences.getString(key, "");
    }

    //删除某个数据
    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    //删除所有数据
    public void removeAll() {
        // Clears every key in this file.
        mSharedPreferences.edit().clear().apply();
    }
}
