/*
 * Checks the game shell around the JS bridge: the splash screen's hand-off to AppActivity, removal
 * of the launch image, and the config, locale and SDK answers. It also covers refusal of malformed
 * or unknown messages, the exit dialog, back presses and a start with no adsType. All messages go
 * through GameTestBase's send, and answers are read with reply and replies. The meta override
 * removes adsType for the last test only.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calralix.game.activity.SplashActivity;
import com.calralix.game.utils.NativeCall;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class GameShellTest extends GameTestBase {
    @Rule
    public TestName test = new TestName();

    @Override
    protected void meta(Bundle metaData) {
        if (test.getMethodName().equals("withoutAdsTypeTheGameStartsWithNoAdPlugin")) {
            metaData.remove("adsType");
        }
    }

    @Test
    public void splashStartsTheGameAfterASecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started before the one-second delay runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The splash starts AppActivity by class name and finishes itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onShowLoadingRemovesTheLaunchImage() {
        View content = app.findViewById(android.R.id.content);
        // The child count is read first, so the check does not depend on how many children the
        // content view holds.
        int before = ((android.view.ViewGroup) content).getChildCount();
        assertTrue(send("onShowLoading", "{}"));
        assertEquals(before - 1, ((android.view.ViewGroup) content).getChildCount());
    }

    @Test
    public void configAndInfoMessagesAnswerFromTheManifestAndThePlatform() throws Exception {
        send("getGameConfig", "{}");
        JSONObject config = reply("getGameConfig").getJSONObject("args");
        // channel and packageName come from the manifest, and versionName comes from the installed
        // package info.
        assertEquals("dmoversea", config.getString("channel"));
        assertEquals("com.doodlemagic.android", config.getString("packageName"));
        assertEquals("1.0", config.getString("versionName"));
        assertTrue(config.getJSONObject("supportFunc").getBoolean("clipboard"));

        send("getLocale", "{}");
        // Robolectric's default locale is en-US, so the country is US.
        assertEquals("US", reply("getLocale").getJSONObject("args").getString("country"));
        send("getSDKInfo", "{\"key\":\"version\"}");
        assertEquals("", reply("getSDKInfo").getJSONObject("args").getString("value"));
        send("isFunctionSupported", "{\"funcType\":1}");
        assertTrue(reply("isFunctionSupported").getJSONObject("args").getBoolean("isSupported"));
        send("callFunction", "{\"funcType\":1}");
        assertEquals("", reply("callFunction").getJSONObject("args").getString("ret"));
        // nativeDebug is accepted but sends nothing back, which the empty replies list confirms.
        assertTrue(send("nativeDebug", "{\"message\":\"x\"}"));
        assertTrue(replies().isEmpty());
        // Robolectric reports "robolectric" as the device brand, and getDeviceBrand returns it
        // unchanged.
        assertEquals("robolectric", NativeCall.getDeviceBrand());
    }

    @Test
    public void malformedOrUnknownMessagesAreRefused() throws Exception {
        // send returns false for null args and for an unknown name.
        assertFalse(send("getLocale", null));
        assertFalse(send("noSuchMessage", "{}"));
        // getExtrasConfig is a known name, yet it sends no answer.
        assertTrue(send("getExtrasConfig", "{}"));
        assertTrue(replies().isEmpty());
    }

    @Test
    public void exitLeftToTheGameAsksAndRepliesOnConfirmOnly() throws Exception {
        send("exitGame", "{}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without sending anything to JS.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(replies().isEmpty());

        send("exitGame", "{}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(reply("exitGame").getJSONObject("args").getBoolean("success"));
    }

    @Test
    public void backPressGoesToJs() throws Exception {
        // The back press is not handled natively but is forwarded to JS as an onBackPressed
        // message.
        app.onBackPressed();
        idle(100);
        assertNotNull(reply("onBackPressed"));
    }

    @Test
    public void withoutAdsTypeTheGameStartsWithNoAdPlugin() throws Exception {
        // Even with no adsType the game starts, and readiness answers false with errcode 0, as
        // when adsType names no plugin.
        send("adsIsReady", "{\"adsId\":\"reward\"}");
        JSONObject ready = reply("adsReady").getJSONObject("args");
        assertFalse(ready.getBoolean("success"));
        assertEquals(0, ready.getInt("errcode"));
    }
}
