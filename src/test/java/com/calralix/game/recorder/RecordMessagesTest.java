/*
 * Drives the game's screen-recording messages through GameTestBase's send and reply. record()
 * answers the permission request and the screen-capture request as the user would. If the activity
 * started ScreenRecService, record() runs it, then returns the success flag of the
 * startRecordComplete reply. The tests cover a refused capture, a recorder whose output path is a
 * directory, a stop and save through MediaStore, and a share sent through a DefaultSdk subclass
 * set into SDKProxy's private field.
 */
package com.calralix.game.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calralix.game.GameTestBase;
import com.calralix.game.ScreenCaptureDevice;
import com.calralix.game.sdk.DefaultSdk;
import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdkcommon.SDKShareListener;
import com.calralix.game.utils.Consts;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RecordMessagesTest extends GameTestBase {
    /**
     * The order must match the game's request exactly, because assertArrayEquals below compares
     * element by element.
     */
    private final String[] permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.CAMERA};

    /** Sends startRecord, grants the permissions it asks for and answers the capture screen as the user. */
    private boolean record(boolean allow) throws Exception {
        send("startRecord", "{}");
        // The permission request arrives as an activity started for result, and its extra lists
        // the permission names asked for.
        Intent asked = shadowOf(app).getNextStartedActivityForResult().intent;
        assertArrayEquals(permissions, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        shadowOf(app.getApplication()).grantPermissions(permissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every listed permission is
        // reported as granted.
        shadowOf(app).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]));
        // The next activity started for result is the capture request, identified by
        // REQUEST_PRJ_CODE.
        ShadowActivity.IntentForResult capture = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Consts.REQUEST_PRJ_CODE, capture.requestCode);
        // A refusal answers RESULT_CANCELED with no data intent, and an acceptance answers
        // RESULT_OK with an empty one.
        shadowOf(app).receiveResult(capture.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                allow ? new Intent() : null);
        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the service is built and started here when
        // the activity asked for it.
        if (service != null) {
            assertEquals(ScreenRecService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(ScreenRecService.class, service).create().startCommand(0, 1);
        }
        // Lets queued work run before the startRecordComplete reply is read.
        idle(100);
        return reply("startRecordComplete").getJSONObject("args").getBoolean("success");
    }

    @Test
    public void refusedCaptureAnswersFailureWithTheToast() throws Exception {
        assertFalse(record(false));
        // A refused capture shows up twice: success is false and the n1 toast is shown.
        assertEquals(app.getString(com.calralix.sdks.R.string.n1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecorderThatCannotStartEndsTheProjection() throws Exception {
        // A directory where the video goes: the recorder cannot open its file
        assertTrue(new File(app.getFilesDir(), "videos/BattleVideo.mp4").mkdirs());
        assertFalse(record(true));
        assertEquals(app.getString(com.calralix.sdks.R.string.n1), ShadowToast.getTextOfLatestToast());
        // When the projection is ended as if by the system, ScreenRecService must be stopped,
        // which is checked by the class name of the next stopped service.
        ScreenCaptureDevice.Projection.endBySystem();
        assertEquals(ScreenRecService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void recordingIsSavedToTheGalleryAndItsKeyIsEmpty() throws Exception {
        assertTrue(record(true));
        // The recording flag is read straight from the ScreenRecorder singleton, which keeps it
        // between messages.
        assertTrue(ScreenRecorder.getInstance().recording);
        send("stopRecord", "{}");
        assertFalse(ScreenRecorder.getInstance().recording);

        send("saveToPhoto", "{}");
        // In the projection, _ID is column 0 and DISPLAY_NAME is column 1, which the getString
        // calls below rely on.
        try (Cursor videos = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(videos.moveToFirst());
            assertEquals("BattleVideo.mp4", videos.getString(1));
            // The row id appended to the collection URI gives the content URI whose bytes are read
            // back.
            Uri saved = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos.getString(0));
            try (InputStream in = app.getContentResolver().openInputStream(saved)) {
                assertEquals("recorded frames", new String(in.readAllBytes()));
            }
        }
        // The digest name and the asset name are hidden strings left empty
        send("getFileKey", "{}");
        assertEquals("", reply("getFileKey").getJSONObject("args").getString("key"));
    }

    @Test
    public void theRecentVideoGoesToThePlatformsShareAndAFailureIsToasted() throws Exception {
        // A one-element array lets the anonymous subclass hand the URI back to the test.
        final Uri[] shared = new Uri[1];
        // sdkImpl is private, so reflection swaps in a DefaultSdk subclass that records the URI
        // and then still runs DefaultSdk's share.
        Field impl = SDKProxy.class.getDeclaredField("sdkImpl");
        impl.setAccessible(true);
        impl.set(SDKProxy.getInstance(), new DefaultSdk() {
            @Override
            public void shareVideo(Activity activity, Uri videoFileUri, SDKShareListener listener) {
                shared[0] = videoFileUri;
                super.shareVideo(activity, videoFileUri, listener);
            }
        });
        send("shareVideo", "{}");
        assertTrue(shared[0].getPath().endsWith("/files/videos/BattleVideo.mp4"));
        // After DefaultSdk's share runs, the toast must be the share_fail string.
        assertEquals(app.getString(com.calralix.sdks.R_2.string.share_fail), ShadowToast.getTextOfLatestToast());
    }
}
