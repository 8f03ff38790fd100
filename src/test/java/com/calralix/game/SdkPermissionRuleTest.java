/*
 * Puts AskingSdk into SDKProxy after startup and calls initSdk three times, counting each
 * permission screen opened and each init. The first call opens the screen and stores
 * lastGrantTime, and init waits for the answer. The second call comes within the day, so init runs
 * without asking. The third call follows lastGrantTime being moved back 25 hours, so it asks
 * again, and init runs after a denial too.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calralix.game.permission.PermissionManager;
import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdkcommon.SDKImplBase;
import com.calralix.game.sdkcommon.SDKInitListener;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** SDKProxy.initSdk asks for the platform SDK's permissions at most once a day before its init. */
public class SdkPermissionRuleTest extends GameTestBase {
    /**
     * The number of AskingSdk.init calls so far.
     */
    private int inits;
    /**
     * The number of activities started by initSdk, taken here as permission screens.
     */
    private int asked;
    /**
     * The last screen started, kept so that answer can return a result to it.
     */
    private Intent permissionScreen;

    private class AskingSdk extends SDKImplBase {
        @Override
        public String[] getRequestPermission() {
            return new String[]{Manifest.permission.CAMERA};
        }

        @Override
        public void init(Activity activity, SDKInitListener listener) {
            inits++;
        }
    }

    /**
     * Drains every started activity, so each call counts only the screens it opened itself.
     */
    private void initSdk() {
        SDKProxy.getInstance().initSdk(app);
        idle(100);
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            permissionScreen = started;
            asked++;
        }
    }

    // The system's permission screen returns its answer to the activity
    private void answer(int result) {
        String[] names = {Manifest.permission.CAMERA};
        // The result carries the two extras with the permission names and their results, one entry
        // each for CAMERA, in the form that the activity's permission result handling reads.
        shadowOf(app).receiveResult(permissionScreen, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle(100);
    }

    @Test
    public void permissionsAreAskedOncePer24HoursAndInitFollowsEitherAnswer() throws Exception {
        Field sdk = SDKProxy.class.getDeclaredField("sdkImpl");
        sdk.setAccessible(true);
        sdk.set(SDKProxy.getInstance(), new AskingSdk());
        // Drains the activities started during the game's own start, so asked counts only those
        // from initSdk.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // With CAMERA denied, the request can't be answered at once and must open the screen.
        shadowOf(app.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        initSdk();
        assertEquals(1, asked);
        assertEquals(0, inits);
        // The stored time is read back in the same format and must lie within a minute of now.
        String stored = PermissionManager.readPreference(app, "permission", "lastGrantTime");
        assertTrue(System.currentTimeMillis() - format.parse(stored).getTime() < 60000);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, inits);

        initSdk();
        assertEquals(1, asked);
        assertEquals(2, inits);

        // 25 hours before now is past the 24-hour limit, so the next initSdk asks again.
        PermissionManager.savePreferences(app, "permission", Collections.singletonMap("lastGrantTime",
                format.format(new Date(System.currentTimeMillis() - 25 * 3600 * 1000L))));
        initSdk();
        assertEquals(2, asked);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(3, inits);
    }
}
