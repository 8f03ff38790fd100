package com.calralix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.calralix.game.activity.SplashActivity;
import com.calralix.game.utils.NativeCall;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: runs the game from the manifest's launcher (SplashActivity, then
 * AppActivity), then plays the JS side from a file of messages, one JSON object a line:
 * {"msg":..,"args":{..}} goes to NativeCall.callNative as the JS sends it; {"click":"positive"}
 * or {"click":"negative"} presses a button of the dialog on screen; {"back":true} presses back;
 * {"wait":ms} lets that much time pass; {"static":"getDeviceBrand"} calls one of NativeCall's
 * other JS-callable statics. Replies to JS show as "evalString: ..." lines.
 * Run: mvn -B -ntp -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false -Dmessages=FILE
 * (-DsdkType=DMOversea sets that manifest meta-data first, -Dlogs=true prints the log too).
 * The player allows every permission the manifest asks for, as the installer grants normal ones.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("logs")) {
            ShadowLog.stream = System.out;
        }
        if (System.getProperty("sdkType") != null) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .applicationInfo.metaData.putString("sdkType", System.getProperty("sdkType"));
        }
        android.app.Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
                application.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("started: " + next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<AppActivity> start = Robolectric.buildActivity(AppActivity.class, next);
        try {
            start.setup();
            settle(200);
        } catch (Throwable e) {
            System.out.println("exception: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
        }
        AppActivity app = start.get();
        Toast shownToast = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages", "examples/messages.jsonl")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            JSONObject step = new JSONObject(line);
            try {
            if (step.has("click")) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                dialog.getButton(step.getString("click").equals("positive")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (step.has("back")) {
                app.onBackPressed();
            } else if (step.has("static")) {
                String name = step.getString("static");
                System.out.println(name + ": " + NativeCall.class.getMethod(name).invoke(null));
            } else if (step.has("wait")) {
                settle(step.getLong("wait"));
            } else {
                System.out.println("callNative: " + NativeCall.callNative(line));
            }
            settle(300);
            } catch (Throwable e) {
                System.out.println("exception: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
            }
            if (ShadowToast.getLatestToast() != shownToast) {
                shownToast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
            }
        }
    }
}
