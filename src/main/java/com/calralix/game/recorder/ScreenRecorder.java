/*
 * Records the screen and microphone into one MP4 in the app's private files using MediaProjection
 * and MediaRecorder, and can publish it to the shared video collection. State lives on the shared
 * instance from getInstance and in two static projection fields, and init must run first to store
 * the activity, display size and projection manager. startRecord asks for permissions. On grant,
 * startCapture either opens the system capture-consent screen, whose result returns through
 * onProjectionResult, or, once a projection exists, prepares the recorder, mirrors the display
 * onto its surface and starts it. stopRecord, saveToPhoto and an outside end of the projection all
 * tear down through stopRecording.
 */
package com.calralix.game.recorder;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;

import com.calralix.game.permission.PermissionCallback;
import com.calralix.game.permission.PermissionManager;
import com.calralix.game.utils.Consts;
import com.calralix.game.utils.Logger;
import com.calralix.game.utils.Util;
import com.calralix.sdks.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {
    /**
     * Used both as the log tag and as the name of the virtual display.
     */
    public String tag = "ScreenRecorder";
    public int screenWidth;
    public int screenHeight;
    public int densityDpi;
    public MediaProjectionManager projectionManager;
    /**
     * Static so the static startProjection can set it. startCapture treats null as "no consent
     * yet" and asks for it.
     */
    public static MediaProjection projection;
    /**
     * Unregistered in stopProjection before the projection is stopped, so a stop made by this
     * class does not call back into stopRecording.
     */
    public static MediaProjection.Callback projectionCallback;
    public VirtualDisplay virtualDisplay;
    public MediaRecorder mediaRecorder;
    /**
     * Keys are the four Surface rotation constants; values are degrees.
     */
    public static final SparseIntArray rotationMap = new SparseIntArray();
    /**
     * True from a successful startCapture until stopRecording. startRecord refuses to start while
     * it is set, and stopRecord does nothing while it is clear.
     */
    public boolean recording;
    /**
     * Wall-clock start in milliseconds, 0 when not recording.
     */
    public long startTime;
    /**
     * Length in milliseconds of the last finished recording; saveToPhoto stores it in the media
     * entry.
     */
    public long duration;

    /**
     * Created lazily by getInstance.
     */
    public static ScreenRecorder instance = null;
    public Activity activity;

    /**
     * Every recording writes the same videos/BattleVideo.mp4, so a new recording replaces the last
     * one.
     */
    public final String fileName = "BattleVideo";

    static {
        rotationMap.append(Surface.ROTATION_0, 90);
        rotationMap.append(Surface.ROTATION_90, 0);
        rotationMap.append(Surface.ROTATION_180, 270);
        rotationMap.append(Surface.ROTATION_270, 180);
    }

    /**
     * Replaced on each startRecord call; every later start outcome goes to it.
     */
    private StartRecordListener listener = null;

    public ScreenRecorder() {
    }

    /**
     * Drops the result when no listener was set.
     */
    private void notifyResult(boolean success) {
        if (listener != null)
            listener.onComplete(success);
    }

    /**
     * Needs init to have set projectionManager, and null data reports failure. Otherwise it builds
     * the projection from the consent result and registers a callback so that an outside stop of
     * the projection ends the recording. It then calls startCapture, which now finds a projection
     * and starts the recorder.
     */
    public static void startProjection(final int resultCode, final Intent data) {
        if (null == data) {
            Logger.error(ScreenRecorder.getInstance().tag, "intent data is null!");
            ScreenRecorder.getInstance().notifyResult(false);
            return;
        }
        projectionCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                ScreenRecorder.getInstance().stopRecording();
            }
        };
        projection = ScreenRecorder.getInstance().projectionManager.getMediaProjection(resultCode, data);
        projection.registerCallback(projectionCallback, null);
        ScreenRecorder.getInstance().startCapture();
    }

    /**
     * The recorder's input surface exists only after prepare, so this runs only after initRecorder
     * succeeds. The display mirrors the screen at the width, height and density captured in init.
     */
    private VirtualDisplay createVirtualDisplay() {
        return projection.createVirtualDisplay(
            tag,
            screenWidth,
            screenHeight,
            densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mediaRecorder.getSurface(),
            null,
            null
        );
    }

    /**
     * Works with no projection; then only the service stop and the log run. On Android 10 and
     * later it also stops ScreenRecService, the foreground service that startRecordService
     * started.
     */
    private void stopProjection() {
        if (projection != null) {
            projection.unregisterCallback(projectionCallback);
            projection.stop();
            projection = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.stopService(new Intent(activity, ScreenRecService.class));
        }
        Log.i(this.tag, "MediaProjection stopped");
    }

    /**
     * Lazily creates the shared instance; later calls return the same object.
     */
    public static ScreenRecorder getInstance() {
        if (instance == null)
            instance = new ScreenRecorder();
        return instance;
    }

    /**
     * Builds <filesDir>/videos/BattleVideo.mp4. The videos directory is made by ensureVideoDir
     * during init, not here.
     */
    private String getVideoPath() {
        String desc = activity.getFilesDir().getAbsolutePath();
        File dir = new File(desc);
        Util.browserDir(activity, dir);
        File videoDir = new File(dir, "videos");
        desc = videoDir.getAbsolutePath();
        desc += "/" + fileName + ".mp4";
        return desc;
    }

    /**
     * Creates <filesDir>/videos if it is absent, so MediaRecorder can open its output file there.
     */
    private void ensureVideoDir() {
        String desc = activity.getFilesDir().getAbsolutePath();
        File dir = new File(desc);
        File videoDir = new File(dir, "videos");
        if (!videoDir.exists())
            videoDir.mkdirs();
    }

    /**
     * MediaRecorder needs its setters in this order: sources, then output format, then encoders,
     * size and rates, then the output file, then prepare. Returns true once prepared. If prepare
     * throws IOException, the recorder is reset, released and cleared and false is returned, which
     * startCapture turns into a failed start.
     */
    private boolean initRecorder() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(screenWidth, screenHeight);
            // Bit rate of 128 × 125 = 16,000 bits per second.
            mediaRecorder.setVideoEncodingBitRate(128 * 125);
            // 30 frames per second; the audio set below is mono AMR narrowband.
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioChannels(1);

            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int orientation = rotationMap.get(90 + rotation);
            mediaRecorder.setOrientationHint(orientation);
            // Errors and info events are only logged; they neither change recording nor notify the
            // listener.
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Logger.error(tag, String.format("media recorder error = %d, extra = %d", what, extra));
                }
            });

            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    Logger.debug(tag, String.format("media recorder info = %d, extra = %d", what, extra));
                }
            });
            String filePath = getVideoPath();
            mediaRecorder.setOutputFile(filePath);
            Logger.debug(tag, "initRecorder by output file " + filePath);
            mediaRecorder.prepare();
            return true;
        } catch (IOException e) {
            Logger.exception(tag, e);
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
    }

    /**
     * MediaProjection exists from Android 5.0 (API level 21), so public entry points such as
     * startRecord check this first.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Runs twice in a normal start. The first time, with no projection, it opens the consent
     * screen under Consts.REQUEST_PRJ_CODE and returns; after consent, startProjection calls it
     * again. The virtual display is created after prepare and before start, so the recorder's
     * surface already exists and is being fed when start is called.
     */
    private void startCapture() {
        if (projection == null) {
            startActivityForResult(activity,
                    projectionManager.createScreenCaptureIntent(),
                    Consts.REQUEST_PRJ_CODE);
            return;
        }

        if (initRecorder()) {
            virtualDisplay = createVirtualDisplay();
            mediaRecorder.start();
            recording = true;
            startTime = System.currentTimeMillis();
            duration = 0;
            notifyResult(true);
        } else {
            // The projection ends with the failed start; left running, its onStop would stop a
            // recorder that is not there
            stopProjection();
            Util.ToastShort(activity, R.string.n1);
            notifyResult(false);
        }
    }

    /**
     * Since Android 10 a MediaProjection must run inside a foreground service. The consent result
     * is therefore handed to ScreenRecService in the extras "code" and "data" instead of being
     * used here.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private void startRecordService(final int resultCode, final Intent data) {
        Intent intent = new Intent(activity, ScreenRecService.class);
        intent.putExtra("code", resultCode);
        intent.putExtra("data", data);
        activity.startForegroundService(intent);
    }

    /**
     * Expects mediaRecorder to be non-null. Listeners are cleared first so that no callbacks
     * arrive during teardown. stop throws a RuntimeException when no valid data was recorded; this
     * is logged and teardown goes on. The recorder, virtual display and projection are then
     * released in turn. Example: started at 1,000,000 ms and stopped at 1,012,500 ms gives a
     * duration of 12,500.
     */
    private void stopRecording() {
        try {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.stop();
        } catch (IllegalStateException ex) {
            Logger.exception(tag, ex);
        } catch (RuntimeException ex) {
            Logger.exception(tag, ex);
        } catch (Exception ex) {
            Logger.exception(tag, ex);
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        stopProjection();
        recording = false;
        // Measured before startTime is cleared. saveToPhoto stores it as the video duration in
        // milliseconds.
        duration = System.currentTimeMillis() - startTime;
        startTime = 0;
    }

    /**
     * Delegates to MD5FileUtil with the stored activity.
     */
    public String getFileKey() {
        return MD5FileUtil.getLogicFileKey(activity);
    }

    public Uri getRecentVideoUri() {
        if (!isSupported())
            return null;
        String filePath = getVideoPath();
        File videoFile = new File(filePath);
        return Uri.fromFile(videoFile);
    }


    /**
     * Must precede the recording calls. The activity is stored even when unsupported so that later
     * toasts still have a context. The recording size is the display's full pixel size at this
     * moment: a 1080 × 2340 display records 1080 × 2340 frames.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (!isSupported())
            return;

        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        projectionManager = (MediaProjectionManager) this.activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = null;
        virtualDisplay = null;
        mediaRecorder = null;

        recording = false;
        duration = 0;
        startTime = 0;

        ensureVideoDir();
    }

    /**
     * requestCode is not examined, so any result passed here is taken as the capture consent. A
     * result other than RESULT_OK, or missing data, ends with a toast and a failure notice.
     */
    public void onProjectionResult(int requestCode, int resultCode, Intent data) {
        if (!isSupported()) {
            Util.ToastShort(activity, R.string.l1);
            notifyResult(false);
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {       // Start foreground service
                startRecordService(resultCode, data);
            } else {
                ScreenRecorder.startProjection(resultCode, data);
            }
        } else {
            Util.ToastShort(activity, R.string.n1);
            notifyResult(false);
        }
    }

    /**
     * Ends the projection and, on Android 10 and later, the service; mediaRecorder and
     * virtualDisplay are left as they are.
     */
    public void release() {
        stopProjection();
    }

    public void onPermissionDenied() {
        Util.ToastShort(activity, R.string.n1);
        notifyResult(false);
    }

    /**
     * Reached from the permission callback in startRecord; the support check repeats before
     * startCapture.
     */
    public void onPermissionGranted() {
        if (isSupported())
            startCapture();
        else
            notifyResult(false);
    }

    /**
     * Ends a running recording first, so the MP4 is finalized and duration is set, then inserts a
     * MediaStore video entry describing the file. If no recording has finished since init,
     * duration is still 0. SIZE is 0 when the file is missing, since File.length returns 0 for a
     * missing file.
     */
    public void saveToPhoto() {
        if (!isSupported()) {
            Util.ToastShort(activity, R.string.l1);
            return;
        }
        if (recording)
            this.stopRecording();
        File videoFile = new File(getVideoPath());
        String videoPath = videoFile.getAbsolutePath();
        Logger.debug(tag, "saveToPhoto from file " + videoPath);
        long dateTaken = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, activity.getResources().getString(com.bytedance.R.string.app_name));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        // Images.Media.MIME_TYPE is the shared MediaColumns column, so this sets the video's MIME
        // type.
        values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android 10 the store takes a path, which the gallery must be able to read: the
            // video is copied out of the app's private files into the shared Movies folder
            File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), videoFile.getName());
            shared.getParentFile().mkdirs();
            // The copy loop reads 8 KB at a time until read returns -1. On failure the error is
            // only logged, and the entry below still points at the shared path.
            try (InputStream in = new FileInputStream(videoFile); OutputStream out = new FileOutputStream(shared)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                Logger.exception(tag, e);
            }
            values.put(MediaStore.Video.Media.DATA, shared.getAbsolutePath());
        }
        // insert returns null on failure; the Android 10 copy below is then skipped.
        Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // From Android 10 the store takes no path: the video is copied into the entry it made
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
            try (InputStream in = new FileInputStream(videoFile);
                 OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                FileUtils.copy(in, out);
            } catch (IOException e) {
                Logger.exception(tag, e);
            }
        }
        // notify the media scanner that a new video has been added
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        activity.sendBroadcast(intent);
    }

    /**
     * The listener is replaced before any check, so even a refusal reaches the new one. An
     * unsupported device or a recording already in progress fails at once; otherwise the outcome
     * arrives later through onPermissionGranted or onPermissionDenied.
     */
    public void startRecord(StartRecordListener listener) {
        this.listener = listener;
        if (!isSupported()) {
            Util.ToastShort(activity, R.string.l1);
            notifyResult(false);
            return;
        }
        if (recording) {
            Logger.debug(tag, "recording is started already!");
            notifyResult(false);
            return;
        }
        String requestPermissions[] = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.CAMERA
        };

        PermissionManager.getInstance().buildPermissionRequestSession(requestPermissions)
            .setRationale(R.string.m1)
            .setCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    ScreenRecorder.this.onPermissionGranted();
                }

                @Override
                public void onDenied() {
                    ScreenRecorder.this.onPermissionDenied();
                }
            }).request();
    }

    /**
     * Reports nothing to the listener on stop.
     */
    public void stopRecord() {
        if (!this.isSupported()) {
            Util.ToastShort(activity, R.string.l1);
            return;
        }
        if (!this.recording) {
            Logger.debug(tag, "recording doesn't started yet!");
            return;
        }
        this.stopRecording();
    }

    /**
     * Logs a fixed trace line, then forwards to Activity.startActivityForResult; a null intent is
     * dropped without a call.
     */
    public static void startActivityForResult(
        final Activity activity,
        final Intent intent,
        final int requestCode
    ) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (null == intent)
            return;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A non-static inner class, so instances need an enclosing ScreenRecorder. onComplete does
     * nothing by default.
     */
    public abstract class StartRecordListener {
        /**
         * success is true only after startCapture has started the recorder; every refusal, denial
         * and setup failure passes false.
         */
        public void onComplete(
            final boolean success
        ) {
        }
    }
}
