/*
 * Broadcast receiver whose onReceive ignores every intent, so delivering to it has no effect.
 */
package com.calralix.game.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    private String logTag = "NotificationReceiver";
}
