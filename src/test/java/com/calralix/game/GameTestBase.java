package com.calralix.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.utils.NativeCall;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game's AppActivity as the program does and plays the JS side: send() hands a message
 * to NativeCall.callNative, replies() reads what Java sent back through the engine's evalString.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    private static final Pattern EVAL = Pattern.compile("evalString: cc\\.native\\.callJs(Sys)?\\('(.*)'\\);");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream original;
    private int read = 0;
    protected AppActivity app;
    /** The Error that ended AppActivity's start, if one did (the DMOversea SDK's init); else null. */
    protected Error startError;

    /** Whether this test expects the start to end in an Error, and keeps it in startError. */
    protected boolean startMayFail() {
        return false;
    }

    /** The manifest meta-data this test starts with; a test may add to it before the start. */
    protected void meta(Bundle metaData) {
    }

    @Before
    public void startGame() throws Exception {
        Field proxy = SDKProxy.class.getDeclaredField("instance");
        proxy.setAccessible(true);
        proxy.set(null, null);
        meta(shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData);
        original = System.out;
        System.setOut(new PrintStream(out, true));
        org.robolectric.android.controller.ActivityController<AppActivity> start = Robolectric.buildActivity(AppActivity.class);
        try {
            start.setup();
        } catch (Error e) {
            if (!startMayFail()) {
                throw e;
            }
            startError = e;
        }
        app = start.get();
        idle(100);
    }

    @After
    public void restoreOut() {
        System.setOut(original);
    }

    /** Lets the main looper run for that long in steps, giving other threads time too. */
    protected void idle(long millis) {
        for (long waited = 0; waited <= millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected boolean send(String msg, String args) {
        boolean result = NativeCall.callNative(args == null
                ? "{\"msg\":\"" + msg + "\"}" : "{\"msg\":\"" + msg + "\",\"args\":" + args + "}");
        idle(100);
        return result;
    }

    /** The messages sent to JS since the last call, in order. */
    protected List<JSONObject> replies() throws Exception {
        String text = out.toString();
        List<JSONObject> found = new ArrayList<>();
        Matcher m = EVAL.matcher(text.substring(read));
        while (m.find()) {
            found.add(new JSONObject(m.group(2).replace("\\'", "'").replace("\\\\", "\\")));
        }
        read = text.length();
        return found;
    }

    /** The last message of that name sent to JS since the last call, or null. */
    protected JSONObject reply(String msg) throws Exception {
        JSONObject last = null;
        for (JSONObject o : replies()) {
            if (o.getString("msg").equals(msg)) {
                last = o;
            }
        }
        return last;
    }
}
