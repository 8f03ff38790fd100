/*
 * Lazily created singleton receiver that, once registered on an activity, listens for battery
 * changed, low and okay broadcasts. It keeps the latest level and charging state in a static JSON
 * object that getBatteryInfo returns. Only changed broadcasts update these values; low and okay
 * broadcasts are just logged. getBatteryInfo returns null until the first broadcast arrives.
 */
package com.calralix.game.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryReceiver extends BroadcastReceiver {

    private String logTag = "BatteryChangeReceiver";

    private static BatteryReceiver instance;

    public static BatteryReceiver getInstance() {
        if (instance == null) {
            instance = new BatteryReceiver();
        }
        return instance;
    }

    private static JSONObject batteryInfo;

    public static JSONObject getBatteryInfo() {
        return batteryInfo;
    }

    public void register(Activity activity) {
        try {
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            receiverFilter.addAction(Intent.ACTION_BATTERY_LOW);
            receiverFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state right
            // away.
            activity.registerReceiver(this, receiverFilter);
        } catch(Exception exception) {
            Log.e(logTag, exception.getLocalizedMessage(), exception);
        }
    }

    public void unregister(Activity activity) {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag, "onReceive" + intent.toString());
        try {
            if (batteryInfo == null) {
                batteryInfo = new JSONObject();
            }

            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Stored as a fraction: level 57 with scale 100 gives 0.57, and a missing level
                // gives -0.01.
                batteryInfo.put("level", (double) level / scale);

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // True only for the charging status, so a full battery still on the charger reads
                // false.
                batteryInfo.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING);
            }

            Log.d(logTag, "update result " + batteryInfo.toString());
        } catch (JSONException e) {
            Log.e(logTag, e.toString(), e);
        }
    }
}
