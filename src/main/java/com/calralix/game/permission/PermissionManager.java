/*
 * Process-wide registry that creates permission request sessions for one host activity and routes
 * system permission results back to them by request code. Call setActivity before building
 * sessions, since each session keeps whatever activity is set when it is created. It also offers
 * static helpers that read and write string values in a private SharedPreferences file.
 */
package com.calralix.game.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.calralix.game.utils.Logger;

import java.util.Iterator;
import java.util.Map;

public class PermissionManager {

    private static PermissionManager instance;
    private String logTag = "Permission";
    private Activity activity = null;
    /**
     * Request codes are requestCodeBase * 100 plus a running counter, so the first session gets
     * 8964101 and the second 8964102.
     */
    private static int requestCodeBase = 89641;
    private static int requestCounter = 0;
    private SparseArray<PermissionRequest> sessions = new SparseArray<PermissionRequest>();
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Returns null when the key is absent.
     */
    public static String readPreference(Context context, String prefName, String key) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }

    public static void savePreferences(Context context, String prefName, Map<String, String> mapKeyValue) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Iterator<Map.Entry<String, String>> it = mapKeyValue.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public PermissionRequest buildPermissionRequestSession(@NonNull final String[] permissions) {
        Logger.debug(logTag, "PermissionMgr-buildPermissionRequestSession");
        ++requestCounter;
        int requestCode = requestCodeBase * 100 + requestCounter;
        PermissionRequest session = new PermissionRequest(requestCode, this.activity);
        session.setPermissions(permissions);
        // Registered by code so onRequestPermissionsResult can find this session later.
        sessions.put(session.getRequestCode(), session);
        return session;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.debug(logTag, "PermissionMgr-onRequestPermissionsResult");
        PermissionRequest session = sessions.get(requestCode);
        // Codes with no matching session are ignored.
        if (session != null) {
            session.handleResult(requestCode, permissions, grantResults);
        }
    }
}
