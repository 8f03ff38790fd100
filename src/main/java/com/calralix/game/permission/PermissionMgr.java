/*
 * Tracks runtime permission requests for one Activity, creating a PermissionSession per request
 * and routing each system result back to the session that issued it. A single shared instance is
 * used; init must supply the Activity before buildPermissionRequestSession, because each session
 * captures mContext when it is created. Sessions are stored in mSessions keyed by their request
 * code, so a result whose code matches no session is ignored. Two static helpers also read and
 * write string values in a private SharedPreferences file.
 */
package com.calralix.game.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.calralix.game.utils.Logger;

import java.util.Map;

public class PermissionMgr {

    private String TAG = "Permission";
    private static int REQUEST_CODE_BASE = 89641;
    private SparseArray<PermissionSession> mSessions = new SparseArray<>();
    private static int sIndex = 0;
    private Activity mContext;
    private static PermissionMgr _instance = null;

    public static synchronized PermissionMgr getInstance() {
        if (_instance == null) {
            _instance = new PermissionMgr();
        }

        return _instance;
    }

    /**
     * Returns null when the key has never been saved in that preferences file.
     */
    public static String getSettingNote(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    public static void saveSettingNote(Context context, String name, Map<String, String> keyValues) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> item : keyValues.entrySet()) {
            editor.putString(item.getKey(), item.getValue());
        }
        // commit writes every entry of the map in one synchronous batch before returning.
        editor.commit();
    }

    public PermissionSession buildPermissionRequestSession(@NonNull String[] permissions) {
        Logger.debug(TAG, "PermissionMgr-buildPermissionRequestSession");

        // Codes start at REQUEST_CODE_BASE * 100, so the first session gets 8964100 + 1 = 8964101
        // and the next 8964102. The counter is static, so each built session gets a different
        // code.
        int session_id = REQUEST_CODE_BASE * 100 + ++sIndex;
        PermissionSession session = new PermissionSession(session_id, mContext);
        mSessions.put(session.getRequestCode(), session.setPermissions(permissions));

        return session;
    }

    public void init(Activity context) {
        mContext = context;
    }

    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.debug(TAG, "PermissionMgr-onRequestPermissionsResult");
        // Looks up the session by the code that session passed to requestPermissions in its start
        // method.
        PermissionSession sess = mSessions.get(requestCode);
        if (sess != null) {
            sess.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
