/*
 * Builds a JSON object of native feature flags for the script side, mostly from the app's manifest
 * meta-data. One shared instance is created lazily under a lock. getNativeFuncs reads the package
 * info, fills in the common flags, then adds extra flags for three specific channel signs. Both
 * share flags depend only on whether a non-empty WXAPPID meta-data entry exists.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfig {
    private String TAG = "GlobalConfig";
    private static GlobalConfig _instance;

    public static synchronized GlobalConfig getInstance() {
        if (_instance == null) {
            _instance = new GlobalConfig();
        }
        return _instance;
    }

    /**
     * Returns null if the package info can't be read or a JSON put fails. channelSign must be
     * non-null because equals is called on it, and any other sign adds no extra flags.
     */
    public JSONObject getNativeFuncs(Activity activity, String channelSign) {
        try {
        ApplicationInfo appInfo = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(),
                        PackageManager.GET_META_DATA);

            JSONObject json = new JSONObject();
            json.put("wechatShare", isWechatShareSupported(appInfo));
            json.put("wechatShareMiniProgram", isWechatShareSupported(appInfo));
            json.put("advertise", appInfo.metaData.getBoolean("advertise"));
            json.put("splitRes", appInfo.metaData.getBoolean("splitRes"));
            // A missing NEED_POP_PRIVACY entry counts as false, as missing advertise or splitRes
            // entries do through Bundle.getBoolean.
            json.put("xf_need_pop_privacy", appInfo.metaData.getBoolean("NEED_POP_PRIVACY", false));
            json.put("openUrl", true);
            json.put("clipboard", true);
            if (channelSign.equals("lzd_xianfeng_multilan")) {
                json.put("gameCenterAchieve", true);
                // facebook share
                json.put("fbShare", true);
            } else if (channelSign.equals("iclock_morefun")) {
                json.put("fbShare", true);
                // True only when the meta-data value is exactly 1; a missing entry reads as 0, so
                // false.
                json.put("isOfficialPkg", appInfo.metaData.getInt("IS_OFFICIAL_PKG", 0) == 1);
            } else if (channelSign.equals("tcg_calralix")) {
                json.put("push", true);
            }
            return json;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(TAG, e);
            return null;
        } catch (JSONException e) {
            Logger.exception(TAG, e);
            return null;
        }
    }

    /**
     * A missing WXAPPID entry defaults to the empty string, so the result is false rather than an
     * error.
     */
    public boolean isWechatShareSupported(ApplicationInfo appInfo) {
        String wxAppId =  appInfo.metaData.getString("WXAPPID", "");
        return wxAppId.length() > 0;
    }

}
