/*
 * Runs a scripted play session under Robolectric. It grants the manifest's permissions, starts
 * SplashActivity and then the AppActivity it launches, and reads the message file line by line.
 * Each line goes to one kind of step, chosen by the first key it has, and is followed by 300 ms of
 * looper time and a printout of what changed on the device. Static fields carry state between
 * steps: the music player, the last permission screen and other screen started, and the set of
 * lines already printed. A failing step is printed rather than thrown, so the run goes on.
 */
package com.calralix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.Toast;

import com.calralix.game.audio.SoundMgr;

import com.calralix.game.activity.SplashActivity;
import com.calralix.game.utils.NativeCall;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The README's start: runs the game from the manifest's launcher (SplashActivity, then
 * AppActivity), then plays the JS side from a file of messages, one JSON object a line:
 * {"msg":..,"args":{..}} goes to NativeCall.callNative as the JS sends it; {"click":"positive"}
 * or {"click":"negative"} presses a button of the dialog on screen; {"back":true} presses back;
 * {"wait":ms} lets that much time pass; {"static":"getDeviceBrand"} calls one of NativeCall's
 * other JS-callable statics. Replies to JS show as "evalString: ..." lines.
 * Device steps: {"grant":[permissions]} or {"deny":[..]} sets what the system has granted;
 * {"answer":"grant"|"deny"} answers the permission request on screen; {"broadcast":action,
 * "extras":{name:int}} sends a system broadcast; {"sensor":"accelerometer"|"magnetic",
 * "values":[x,y,z]} is a reading of that sensor. $PWD in a line is the directory the run starts in.
 * {"result":"ok"|"cancel"} is the user's answer on the last screen started for a result (the
 * screen capture request); a foreground service it starts is then run as the system would.
 * After each step the device's changes are printed: activities started, permissions asked, the
 * clipboard, the vibrator, the gallery's videos, sounds played and the music player's state.
 * Run: mvn -B -ntp -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false -Dmessages=FILE
 * (-DsdkType=DMOversea sets that manifest meta-data first, -Dlogs=true prints the log too).
 * The player allows every permission the manifest asks for, as the installer grants normal ones.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Advances the main looper in 50 ms slices until millis is reached, sleeping 5 ms of real time
     * after each so that other threads can post back. For example, 300 gives 6 slices and 120 is
     * rounded up to 150 ms. The final idle runs whatever is due now, even when millis is 0.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The newest MediaPlayer the game created, set by the create listener in start.
     */
    private static MediaPlayer music;
    /**
     * The last REQUEST_PERMISSIONS intent started. An answer step returns its result to this
     * intent, and the field stays null until such a request is made.
     */
    private static Intent permissionScreen;
    /**
     * The last other activity intent started, such as a screen capture request. A result step
     * answers it.
     */
    private static Intent resultScreen;
    /**
     * A state line prints only the first time its exact text appears. Going back to an earlier
     * state therefore prints nothing.
     */
    private static final Set<String> seen = new HashSet<>();

    private static void printDevice(AppActivity app, String line) throws Exception {
        // Drains every activity started since the last step, printing each one and remembering the
        // latest permission screen and the latest other screen.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                permissionScreen = started;
            } else {
                resultScreen = started;
            }
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
        ClipData clip = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        android.database.Cursor videos = app.getContentResolver().query(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // A null cursor counts as no videos in the gallery.
        int galleryVideos = videos == null ? 0 : videos.getCount();
        if (videos != null) {
            videos.close();
        }
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
        // Each entry is empty when there is nothing to report, and empty entries are skipped.
        for (String now : new String[]{
                asked == null ? "" : "permissions asked (request " + asked.requestCode + "): "
                        + Arrays.toString(asked.requestedPermissions),
                clip == null ? "" : "clipboard: " + clip.getItemAt(0).getText(),
                galleryVideos == 0 ? "" : "gallery videos: " + galleryVideos,
                vibrator.getMilliseconds() > 0 ? "vibrated: " + vibrator.getMilliseconds() + " ms" : "",
                music == null ? "" : "music: " + shadowOf(music).getState() + ", looping " + music.isLooping()
                        + ", volume " + shadowOf(music).getLeftVolume()}) {
            if (!now.isEmpty() && seen.add(now)) {
                System.out.println(now);
            }
        }
        Field pool = SoundMgr.class.getDeclaredField("mPool");
        pool.setAccessible(true);
        JSONObject args = new JSONObject(line).optJSONObject("args");
        // The play count is printed only for lines that contain Sound" and have a sound arg, and
        // only once the pool exists. It counts every play of that path so far, not just this
        // step's. Lines such as {"wait":500} have no args and skip it.
        if (pool.get(SoundMgr.getInstance()) != null && args != null && args.has("sound") && line.contains("Sound\"")) {
            System.out.println("sound " + args.getString("sound") + " played " + shadowOf((SoundPool) pool.get(
                    SoundMgr.getInstance())).getPathPlaybacks(args.getString("sound")).size() + " times");
        }
    }

    @Test
    public void start() throws Exception {
        // Robolectric decodes no media: every source counts as one second of sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Remembers each player as it is created, so printDevice shows the game's latest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        // Boolean.getBoolean reads the "logs" system property, which makes -Dlogs=true send the
        // log to standard output.
        if (Boolean.getBoolean("logs")) {
            ShadowLog.stream = System.out;
        }
        if (System.getProperty("sdkType") != null) {
            // The meta-data is changed in the installed package info before any activity starts
            // and reads it.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .applicationInfo.metaData.putString("sdkType", System.getProperty("sdkType"));
        }
        android.app.Application application = RuntimeEnvironment.getApplication();
        // The grant happens before launch, so permission checks made during start already pass.
        shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
                application.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1100 ms covers the splash's one-second delay with room for the posted start.
        settle(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("started: " + next.getComponent().getClassName());
        // AppActivity is built from the splash's own intent, so any extras on it reach the game.
        org.robolectric.android.controller.ActivityController<AppActivity> start = Robolectric.buildActivity(AppActivity.class, next);
        try {
            start.setup();
            settle(200);
        } catch (Throwable e) {
            System.out.println("exception: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
        }
        AppActivity app = start.get();
        // The device has an accelerometer and a magnetometer
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The sensors are added after start and before the first step, so any later
        // startMotionListen finds them.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // Holds the last toast printed, so each new toast prints once.
        Toast shownToast = null;
        // Without -Dmessages, the file is read from examples/messages.jsonl.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages", "examples/messages.jsonl")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // $PWD becomes the user.dir property, the directory the run starts in.
            line = line.replace("$PWD", System.getProperty("user.dir"));
            System.out.println("> " + line);
            // A line that is not JSON throws here, outside the try, and ends the run.
            JSONObject step = new JSONObject(line);
            try {
            // Keys are checked in this order and the first match wins. A line with none of these
            // keys is sent to callNative as a message.
            if (step.has("click")) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                // Any value other than "positive" presses the negative button.
                dialog.getButton(step.getString("click").equals("positive")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (step.has("back")) {
                app.onBackPressed();
            } else if (step.has("static")) {
                String name = step.getString("static");
                // getMethod with no parameter types and invoke with a null target only reach
                // public static methods that take no arguments.
                System.out.println(name + ": " + NativeCall.class.getMethod(name).invoke(null));
            } else if (step.has("wait")) {
                settle(step.getLong("wait"));
            } else if (step.has("grant") || step.has("deny")) {
                // When a line has both keys, grant is used and deny is ignored.
                JSONArray list = step.has("grant") ? step.getJSONArray("grant") : step.getJSONArray("deny");
                String[] names = new String[list.length()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = list.getString(i);
                }
                if (step.has("grant")) {
                    shadowOf(app.getApplication()).grantPermissions(names);
                } else {
                    shadowOf(app.getApplication()).denyPermissions(names);
                }
            } else if (step.has("answer")) {
                // The system's permission screen returns its answer to the activity
                String[] names = shadowOf(app).getLastRequestedPermission().requestedPermissions;
                // New int arrays hold zeros, which is PERMISSION_GRANTED, so a grant answer leaves
                // them as they are.
                int[] results = new int[names.length];
                if (step.getString("answer").equals("grant")) {
                    // The grant is also recorded on the application, so later permission checks
                    // agree with the answer.
                    shadowOf(app.getApplication()).grantPermissions(names);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                // The result carries the extras the platform's permission screen uses for the
                // names and their results, with RESULT_OK either way.
                shadowOf(app).receiveResult(permissionScreen, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            } else if (step.has("result")) {
                boolean ok = step.getString("result").equals("ok");
                // OK returns an empty data intent, and cancel returns none.
                shadowOf(app).receiveResult(resultScreen, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        ok ? new Intent() : null);
                // Each service started in answer to the result is built by its class name,
                // created, and started with flags 0 and startId 1.
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    System.out.println("service started: " + service);
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                }
            } else if (step.has("broadcast")) {
                Intent intent = new Intent(step.getString("broadcast"));
                JSONObject extras = step.optJSONObject("extras");
                // With no extras the intent is sent bare, and every extra value is read as an int.
                for (Iterator<String> it = extras == null ? null : extras.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    intent.putExtra(key, extras.getInt(key));
                }
                // The broadcast is delivered when settle below runs the looper.
                app.sendBroadcast(intent);
            } else if (step.has("sensor")) {
                JSONArray values = step.getJSONArray("values");
                // Any sensor name other than "magnetic" is treated as the accelerometer.
                Sensor sensor = sensors.getDefaultSensor(step.getString("sensor").equals("magnetic")
                        ? Sensor.TYPE_MAGNETIC_FIELD : Sensor.TYPE_ACCELEROMETER);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                        .setValues(new float[]{(float) values.getDouble(0), (float) values.getDouble(1),
                                (float) values.getDouble(2)}).build());
            } else {
                // The whole line, msg and args together, goes to callNative as the JS would send
                // it, and its return value is printed.
                System.out.println("callNative: " + NativeCall.callNative(line));
            }
            // Each step gets 300 ms of looper time after it, so a wait step runs its own time plus
            // these 300 ms.
            settle(300);
            } catch (Throwable e) {
                System.out.println("exception: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
            }
            // The device is printed even after a failed step.
            printDevice(app, line);
            // A toast prints only when a newer one has appeared since the last step.
            if (ShadowToast.getLatestToast() != shownToast) {
                shownToast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The showing dialog's message is printed after every step for as long as it stays
            // open.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
            }
        }
    }
}
