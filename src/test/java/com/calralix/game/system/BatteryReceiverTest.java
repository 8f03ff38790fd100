/*
 * Registers BatteryReceiver on a plain activity, broadcasts a battery change, and checks that the
 * reported level is the level divided by the scale.
 */
package com.calralix.game.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {
    @Test
    public void levelIsTheFractionOfTheScale() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BatteryReceiver.getInstance().register(activity);
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The broadcast is delivered on the main looper, so the looper is idled before the value
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A level of 42 on a scale of 100 gives 0.42, compared within 1e-9 because it is a double.
        assertEquals(0.42, BatteryReceiver.getBatteryInfo().getDouble("level"), 1e-9);
    }
}
