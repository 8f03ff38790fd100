/*
 * Keeps a process-wide JSON snapshot of the battery state, updated from system battery broadcasts.
 * One shared receiver instance is registered against an Activity. Each battery-changed broadcast
 * overwrites the level and charging fields, and getBatteryInfo hands that same object to readers.
 */
package com.calralix.game.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryChangeReceiver extends BroadcastReceiver {
    private String TAG = "BatteryChangeReceiver";
    private static JSONObject _batteryInfo = null;
    private static BatteryChangeReceiver _inst = null;

    /**
     * Returns null until the first broadcast has been received.
     */
    public static JSONObject getBatteryInfo() {
        return _batteryInfo;
    }

    public static BatteryChangeReceiver getInstance() {
        if (_inst == null) {
            _inst = new BatteryChangeReceiver();
        }

        return _inst;
    }

    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive" + intent.toString());
        try {
            if (_batteryInfo == null) {
                _batteryInfo = new JSONObject();
            }

            // Battery low and okay broadcasts also reach this receiver but skip this block, so
            // they change nothing.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                // The level is stored as a fraction of scale: level 57 with scale 100 gives 0.57,
                // and a missing level gives -1 / 100 = -0.01.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

                // 获取当前电量
                _batteryInfo.put("level", (double) level / scale);

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Only the charging status counts as charging; full or discharging statuses record
                // false.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                _batteryInfo.put("charging", isCharging);
            }

            Log.d(TAG,"update result " + _batteryInfo.toString());
        } catch (JSONException e) {
            Log.e(TAG,e.toString(),e);
        }
    }

    public void register(Activity act) {
        try {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            iFilter.addAction(Intent.ACTION_BATTERY_LOW);
            iFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            // Registration errors are logged and swallowed, which leaves the receiver
            // unregistered.
            act.registerReceiver(this, iFilter);
        }
        catch(Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void unregister(Activity act) {
        // Throws if the receiver is not currently registered with this Activity.
        act.unregisterReceiver(this);
    }
}
