/*
 * Drives the PermissionManager singleton on a freshly set-up Activity for each test. request
 * points the manager at that activity and builds a CAMERA session whose callback appends to
 * answers, so the order of the text in answers shows which callback each request got. Results are
 * fed back through onRequestPermissionsResult with the session's own request code, as the system
 * would deliver them. A second test writes a preference and reads it back.
 */
package com.calralix.game.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * Shared by every request in one test, so its final text lists the answers in the order they
     * came.
     */
    private final StringBuilder answers = new StringBuilder();

    private PermissionRequest request(Activity activity) {
        PermissionManager manager = PermissionManager.getInstance();
        manager.setActivity(activity);
        return manager.buildPermissionRequestSession(new String[]{Manifest.permission.CAMERA})
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        answers.append("granted;");
                    }

                    @Override
                    public void onDenied() {
                        answers.append("denied;");
                    }
                });
    }

    @Test
    public void grantedPermissionAnswersAtOnceAndADeniedOrInterruptedRequestAnswersDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Already granted: onGranted runs without any result being delivered.
        request(activity).request();

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PermissionRequest asked = request(activity);
        asked.request();
        // An explicit denial from the system gives onDenied.
        PermissionManager.getInstance().onRequestPermissionsResult(asked.getRequestCode(),
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The system interrupted the request: empty arrays
        asked = request(activity);
        asked.request();
        // Empty name and result arrays are also answered with onDenied.
        PermissionManager.getInstance().onRequestPermissionsResult(asked.getRequestCode(), new String[0], new int[0]);
        assertEquals("granted;denied;denied;", answers.toString());
    }

    @Test
    public void preferencesRoundTrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The value is stored and read back as the same string, under the file and key given.
        PermissionManager.savePreferences(activity, "permission", Collections.singletonMap("lastGrantTime", "2026-12-16 10:00:00"));
        assertEquals("2026-12-16 10:00:00", PermissionManager.readPreference(activity, "permission", "lastGrantTime"));
    }
}
