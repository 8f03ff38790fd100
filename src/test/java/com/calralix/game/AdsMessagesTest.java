/*
 * Drives the game's ad messages through GameTestBase's send and checks the answers that reply and
 * replies return. Most tests begin with the initAds helper. It sends initAds, checks that the
 * preload answer waits on the permission request, answers that request and returns the
 * preloadAdvertise args. The ad unit id each test picks decides whether the load succeeds, fails,
 * or loads but fails to display. The meta override changes adsType for one test only, so the
 * others keep the manifest's plugin.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad messages through the manifest's AppLovin plugin and its MAX stand-in (an ad unit id of 16
 * hex digits loads; any other fails), and SDKProxy's fallbacks when adsType names no plugin.
 */
public class AdsMessagesTest extends GameTestBase {
    /**
     * Tests AND the window flags with this mask, so a result of 0 means the screen may sleep and
     * KEEP_ON means it is held on.
     */
    private static final int KEEP_ON = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    @Rule
    public TestName test = new TestName();

    @Override
    protected void meta(Bundle metaData) {
        // The TestName rule lets this hook pick out one test by its method name.
        if (test.getMethodName().equals("withoutPluginTheAdMessagesFallBack")) {
            metaData.putString("adsType", "default");
        }
    }

    /** Sends initAds and answers the plugin's permission request as the user would. */
    private JSONObject initAds(String adUnitId, boolean grant) throws Exception {
        // The args are built by string concatenation, so adUnitId must not contain a quote.
        send("initAds", "{\"appId\":\"demo\",\"userId\":\"u1\",\"appName\":\"Doodle Magic\",\"adUnitId\":\"" + adUnitId + "\"}");
        // Nothing has been answered yet, because the preload waits for the permission request the
        // plugin has just made.
        assertNull(reply("preloadAdvertise"));
        ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Every permission asked gets the same answer, so passing false for grant denies
        // WRITE_EXTERNAL_STORAGE together with the rest.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Delivering the result to the activity is what lets the plugin go on and load.
        app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // 100 ms of looper time lets the posted load run and send its answer.
        idle(100);
        return reply("preloadAdvertise").getJSONObject("args");
    }

    @Test
    public void initAdsPreloadsOnceThePermissionsAreGranted() throws Exception {
        assertTrue(initAds("0123456789abcdef", true).getBoolean("success"));
    }

    @Test
    public void grantedPreloadKeepsTheDeviceIdOutOfTheLog() throws Exception {
        // The device id is planted so the check below can search all logged text for it after a
        // granted preload.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        initAds("0123456789abcdef", true);
        assertFalse(ShadowLog.getLogs().toString().contains("356938035643809"));
    }

    @Test
    public void permissionDeniedStillPreloads() throws Exception {
        // A denial does not block the preload: this 16-digit lower-case unit still loads
        // successfully.
        assertTrue(initAds("0123456789abcde0", false).getBoolean("success"));
    }

    @Test
    public void loadedAdIsReadyShowsRewardsAndKeepsTheScreenOnMeanwhile() throws Exception {
        initAds("0123456789abcde1", true);
        send("adsIsReady", "{\"adsId\":\"reward\"}");
        JSONObject ready = reply("adsReady").getJSONObject("args");
        assertTrue(ready.getBoolean("success"));
        assertEquals(0, ready.getInt("errcode"));

        send("showRwdAds", "{\"adsId\":\"reward\"}");
        // While the ad is showing, no finishRwdAds has been sent yet and the window holds
        // FLAG_KEEP_SCREEN_ON.
        assertNull(reply("finishRwdAds"));
        assertEquals(KEEP_ON, app.getWindow().getAttributes().flags & KEEP_ON);
        // One second lets the ad play to its end. The finish answer then reports success, and the
        // flag has been cleared.
        idle(1000);
        assertTrue(reply("finishRwdAds").getJSONObject("args").getBoolean("success"));
        assertEquals(0, app.getWindow().getAttributes().flags & KEEP_ON);
    }

    @Test
    public void openAdCenterShowsTheMediationDebugger() {
        // openAdCenter sends nothing back to JS. Its only trace is the first AppLovinSdk log line.
        assertTrue(send("openAdCenter", "{}"));
        assertEquals("mediation debugger shown (the stand-in draws nothing)",
                ShadowLog.getLogsForTag("AppLovinSdk").get(0).msg);
    }

    @Test
    public void failedLoadRetriesWithBackOffAndShowFailsAtOnce() throws Exception {
        // "unknown-unit" is not 16 hex digits, so the first load fails and the retries start.
        assertFalse(initAds("unknown-unit", true).getBoolean("success"));
        List<Integer> gaps = new ArrayList<>();
        // since counts seconds from the last preloadAdvertise answer, and each answer closes one
        // gap.
        int since = 0;
        // 191 seconds covers the gaps 2+4+8+16+32+64+64 = 190, plus one spare second.
        for (int second = 0; second < 191; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            since++;
            if (reply("preloadAdvertise") != null) {
                gaps.add(since);
                since = 0;
            }
        }
        // The delay doubles from 2 s after each failed retry and stops growing at 64 s.
        assertEquals(Arrays.asList(2, 4, 8, 16, 32, 64, 64), gaps);

        // With no loaded ad, showRwdAds answers false at once and never turns keep-screen-on on.
        send("showRwdAds", "{\"adsId\":\"reward\"}");
        assertFalse(reply("finishRwdAds").getJSONObject("args").getBoolean("success"));
        assertEquals(0, app.getWindow().getAttributes().flags & KEEP_ON);
        send("adsIsReady", "{\"adsId\":\"reward\"}");
        JSONObject ready = reply("adsReady").getJSONObject("args");
        assertFalse(ready.getBoolean("success"));
        assertEquals(-1, ready.getInt("errcode"));
    }

    @Test
    public void beforeInitAdsReadinessAndShowAnswerFalseAtOnce() throws Exception {
        // send returns true because the names are known before initAds. Only the answers say
        // false.
        assertTrue(send("adsIsReady", "{\"adsId\":\"reward\"}"));
        assertFalse(reply("adsReady").getJSONObject("args").getBoolean("success"));
        assertTrue(send("showRwdAds", "{\"adsId\":\"reward\"}"));
        assertFalse(reply("finishRwdAds").getJSONObject("args").getBoolean("success"));
        assertEquals(0, app.getWindow().getAttributes().flags & KEEP_ON);
    }

    @Test
    public void adFailingToDisplayAnswersTheShowAndLoadsAgain() throws Exception {
        // the stand-in's units with capital hex letters load, but fail to display
        assertTrue(initAds("0123456789ABCDEF", true).getBoolean("success"));
        send("showRwdAds", "{\"adsId\":\"reward\"}");
        List<String> sent = new ArrayList<>();
        // replies() gives every answer in the order it was sent, so this checks both which answers
        // came and their order.
        for (JSONObject o : replies()) {
            sent.add(o.getString("msg") + " " + o.getJSONObject("args").getBoolean("success"));
        }
        // The display failure answers the show first. Then a new load succeeds and is reported as
        // preloadAdvertise.
        assertEquals(Arrays.asList("finishRwdAds false", "preloadAdvertise true"), sent);
        assertEquals(0, app.getWindow().getAttributes().flags & KEEP_ON);
        send("adsIsReady", "{\"adsId\":\"reward\"}");
        assertEquals(-4205, reply("adsReady").getJSONObject("args").getInt("errcode"));
    }

    @Test
    public void withoutPluginTheAdMessagesFallBack() throws Exception {
        // With adsType "default", initAds and openAdCenter are accepted but send back nothing at
        // all.
        assertTrue(send("initAds", "{\"appId\":\"demo\",\"userId\":\"u1\",\"appName\":\"Doodle Magic\",\"adUnitId\":\"0123456789abcdef\"}"));
        assertTrue(send("openAdCenter", "{}"));
        assertTrue(replies().isEmpty());
        send("adsIsReady", "{\"adsId\":\"reward\"}");
        JSONObject ready = reply("adsReady").getJSONObject("args");
        assertFalse(ready.getBoolean("success"));
        // The fallback answers not-ready with errcode 0, unlike the -1 after the plugin's failed
        // load.
        assertEquals(0, ready.getInt("errcode"));
        send("showRwdAds", "{\"adsId\":\"reward\"}");
        assertFalse(reply("finishRwdAds").getJSONObject("args").getBoolean("success"));
        assertEquals(0, app.getWindow().getAttributes().flags & KEEP_ON);
    }
}
