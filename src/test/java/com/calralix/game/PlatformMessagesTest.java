/*
 * Each test sends platform messages through the base class and checks two things: what came back
 * to JS, and what the recording Platform saw in its calls list and fields. The base's @Before
 * first sets SDKProxy's instance field to null and then calls meta before building AppActivity. So
 * the Platform written into sdkImpl here is in place for the whole startup and for every later
 * message. Only the first test skips that swap, so it sees whichever implementation SDKProxy picks
 * for itself.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.calralix.game.sdk.DefaultSdk;
import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdkcommon.SDKReportUserInfoListener;
import com.calralix.game.sdkcommon.SDKUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

/**
 * The account, payment, sharing and statistics messages on the default platform (manifest sdkType
 * unset). Except in the first test, the platform is DefaultSdk noting the calls its empty default
 * bodies drop; it is put in SDKProxy before the game starts, so AppActivity registers with it.
 */
public class PlatformMessagesTest extends GameTestBase {
    /**
     * Records every overridden event as one string in calls, so a test can compare the whole
     * sequence with a single assertEquals: "id <n> <json>", "name <event> <json>", "<event>
     * <json>" for the TalkingData report, and "xhLogin <user>" / "xhLogout".
     */
    public static class Platform extends DefaultSdk {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the listener that AppActivity registers during startup, so a test can later call
         * it the way the platform would.
         */
        SDKReportUserInfoListener reporter;

        /**
         * Keeps the listener in reporter instead of passing it to the platform.
         */
        @Override
        public void registerReportUserInfoListener(Activity activity, SDKReportUserInfoListener listener) {
            reporter = listener;
        }

        @Override
        public void reportToTalkingData(String event, JSONObject jsonObject) {
            calls.add(event + " " + jsonObject);
        }

        @Override
        public void statistic(Activity activity, String eventName, JSONObject jsonObject) {
            calls.add("name " + eventName + " " + jsonObject);
        }

        @Override
        public void statistic(Activity activity, int eventId, JSONObject jsonObject) {
            calls.add("id " + eventId + " " + jsonObject);
        }

        @Override
        public void xhLogin(Activity activity, String userId) {
            calls.add("xhLogin " + userId);
        }

        @Override
        public void xhLogout(Activity activity) {
            calls.add("xhLogout");
        }

        /**
         * Joins with slashes the role fields that the proxy fills in on DefaultSdk. After the
         * create and level-up messages in the role test this gives u1/Ann/2/3/S3.
         */
        String role() {
            return userId + "/" + userName + "/" + level + "/" + serverId + "/" + serverName;
        }

        /**
         * Calls the logout listener held in the inherited _logoutLsn, as the platform would after
         * its own logout. It relies on AppActivity having set that listener during startup.
         */
        void logoutFromPlatform() {
            _logoutLsn.onLogoutDone();
        }
    }

    @Rule
    public TestName test = new TestName();
    private Platform platform;

    @Override
    protected void meta(Bundle metaData) {
        // Returning early leaves sdkImpl as SDKProxy set it, which is what the first test checks.
        if (test.getMethodName().equals("unsetSdkTypeLoadsDefaultSdkForAccountMessages")) {
            return;
        }
        try {
            Field impl = SDKProxy.class.getDeclaredField("sdkImpl");
            impl.setAccessible(true);
            // The assignment inside the call keeps a handle on the exact object SDKProxy will
            // call, so tests can read calls, reporter and role() from it.
            impl.set(SDKProxy.getInstance(), platform = new Platform());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void unsetSdkTypeLoadsDefaultSdkForAccountMessages() throws Exception {
        Field impl = SDKProxy.class.getDeclaredField("sdkImpl");
        impl.setAccessible(true);
        assertEquals(DefaultSdk.class, impl.get(SDKProxy.getInstance()).getClass());
        assertFalse(SDKProxy.getInstance().isSdkAvailable());

        // On the default platform, login succeeds at once, and its info carries the channel id
        // checked below.
        send("login", "{}");
        JSONObject login = reply("loginDone").getJSONObject("args");
        assertTrue(login.getBoolean("success"));
        assertEquals("dmoversea", login.getJSONObject("info").getString("tdChannelID"));

        // Binding is refused with a fixed reason text and no acc field.
        send("bindAcc", "{}");
        JSONObject bind = reply("bindAccDone").getJSONObject("args");
        assertFalse(bind.getBoolean("success"));
        assertEquals("不支持绑定功能", bind.getString("reason"));
        assertFalse(bind.has("acc"));

        send("isTourist", "{}");
        assertFalse(reply("isTourist").getJSONObject("args").getBoolean("isTourist"));

        // log-off is never answered by the default platform; the case falls through to the user
        send("accountLogOff", "{\"userId\":\"u1\",\"roleId\":\"r1\"}");
        // replies returns only what arrived since the reply call above, so the one message here is
        // the getCurrentUser answer from the fall-through case, with an empty args object.
        List<JSONObject> sent = replies();
        assertEquals(1, sent.size());
        assertEquals("getCurrentUser", sent.get(0).getString("msg"));
        assertEquals(0, sent.get(0).getJSONObject("args").length());

        // send returns callNative's result. True for each of these shows the message was accepted,
        // although nothing is sent back, as the check after the loop shows.
        for (String msg : new String[] {"isBindEmail", "openAccountCenter", "verifyFatigue", "logout"}) {
            assertTrue(send(msg, "{\"isBoxHide\":\"1\",\"userId\":\"u1\"}"));
        }
        assertTrue(replies().isEmpty());
    }

    @Test
    public void roleEventsReachThePlatformOnlyWithAllFiveFields() {
        // Both messages carry all five fields, so the level-up replaces the created role. The
        // enter-game message lacks serverName, and the stored role keeps the values from the
        // level-up.
        send("onCreateRole", "{\"userId\":\"u1\",\"userName\":\"Ann\",\"level\":1,\"serverId\":3,\"serverName\":\"S3\"}");
        send("onLevelUp", "{\"userId\":\"u1\",\"userName\":\"Ann\",\"level\":2,\"serverId\":3,\"serverName\":\"S3\"}");
        assertEquals("u1/Ann/2/3/S3", platform.role());
        send("onEnterGame", "{\"userId\":\"u2\",\"userName\":\"Bo\",\"level\":5,\"serverId\":4}");
        assertEquals("u1/Ann/2/3/S3", platform.role());
    }

    @Test
    public void payFailsAndReleasesKeepAliveButAPayWithoutProductIsNeverMade() throws Exception {
        // Only this bit of the window flags is compared, so other flags on the window don't affect
        // the checks.
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        send("startPay", "{\"productId\":\"gem_100\",\"price\":99,\"count\":1}");
        JSONObject pay = reply("finishPay").getJSONObject("args");
        assertFalse(pay.getBoolean("success"));
        assertEquals("In-app Purchase not available now", pay.getString("reason"));
        // The failed pay leaves keep-screen-on cleared.
        assertEquals(0, app.getWindow().getAttributes().flags & keepOn);

        // Setting the flag by hand before a pay with no productId shows that this pay never
        // starts: no reply comes back and the flag stays set.
        app.getWindow().addFlags(keepOn);
        send("startPay", "{\"price\":99,\"count\":1}");
        assertTrue(replies().isEmpty());
        assertEquals(keepOn, app.getWindow().getAttributes().flags & keepOn);

        // Product queries fail on this platform as well, answered under a different message name
        // than the request.
        send("androidRequestProducts", "{\"productIds\":[\"gem_100\",\"gem_500\"]}");
        assertFalse(reply("androidGetProducts").getJSONObject("args").getBoolean("success"));
    }

    @Test
    public void sharesAnswerNotShared() throws Exception {
        // Each share kind answers with its own completion message, with success false.
        send("shareImage", "{\"message\":\"m\",\"assetPath\":\"a.png\",\"shareType\":1}");
        assertFalse(reply("shareImageComplete").getJSONObject("args").getBoolean("success"));
        send("shareLink", "{\"title\":\"t\",\"link\":\"https://example.com\"}");
        assertFalse(reply("shareLinkComplete").getJSONObject("args").getBoolean("success"));
        send("shareByParam", "{\"url\":\"https://example.com\",\"shareType\":\"twitter\"}");
        assertFalse(reply("shareByParam").getJSONObject("args").getBoolean("success"));
        // the wechat replies carry the platform's errors as args: none here
        send("shareApp2Wechat", "{\"title\":\"t\",\"description\":\"d\",\"url\":\"u\",\"scene\":0}");
        assertFalse(reply("shareApp2Wechat").has("args"));
        send("shareMiniProgram2Wechat", "{\"miniProgramAppId\":\"gh\",\"query\":\"q\",\"title\":\"t\","
                + "\"description\":\"d\",\"url\":\"u\",\"imgAssetPath\":\"i.png\",\"scene\":0}");
        assertFalse(reply("shareMiniProgram2Wechat").has("args"));
        send("openMiniProgramWechat", "{\"miniProgramAppId\":\"gh\",\"path\":\"p\"}");
        assertFalse(reply("shareMiniProgram2Wechat").has("args"));
    }

    @Test
    public void statisticsReachThePlatformByIdOrByName() throws Exception {
        // type picks the id overload and name the string overload. With both present, type wins,
        // giving id 8 while the name is dropped. With neither, nothing is recorded, so these four
        // sends give three entries.
        send("sdkStatistic", "{\"type\":7,\"param\":{\"k\":1}}");
        send("sdkStatistic", "{\"name\":\"level_up\",\"param\":{\"k\":2}}");
        send("sdkStatistic", "{\"type\":8,\"name\":\"ignored\",\"param\":{}}");
        send("sdkStatistic", "{\"param\":{}}");
        // A td_ message reaches reportToTalkingData with its own name as the event and its args as
        // the object. xhLogout records no user even though one is sent.
        send("td_onMissionBegin", "{\"missionId\":\"m1\"}");
        send("xhLogin", "{\"userId\":\"u1\"}");
        send("xhLogout", "{\"userId\":\"u1\"}");
        assertEquals(Arrays.asList("id 7 {\"k\":1}", "name level_up {\"k\":2}", "id 8 {}",
                "td_onMissionBegin {\"missionId\":\"m1\"}", "xhLogin u1", "xhLogout"), platform.calls);

        // Both ids come back as empty strings on this platform.
        send("xhPackageId", "{}");
        assertEquals("", reply("xhPackageId").getJSONObject("args").getString("packageId"));
        send("xhGameId", "{}");
        assertEquals("", reply("xhGameId").getJSONObject("args").getString("gameId"));
    }

    @Test
    public void momentCommentAndPushMessagesGoUnanswered() throws Exception {
        // One args object with assorted keys serves all fourteen messages. send must return true
        // for each, and the message name labels any failure.
        for (String msg : new String[] {"initMoment", "openMoment", "fetchMomentNotification", "initMomentScene",
                "closeMoment", "publishMoment", "platformAchieveDone", "showGameCenterAchievement", "openAppComment",
                "pushCid", "pushSilentTime", "setPreferredLanguage", "rangersStartTrack", "rangersSetCurrentUserID"}) {
            assertTrue(msg, send(msg, "{\"content\":\"c\",\"imagePaths\":\"a.png\",\"isCallback\":\"1\","
                    + "\"begin\":22,\"duration\":8,\"language\":1,\"userId\":\"u1\"}"));
        }
        assertTrue(replies().isEmpty());
    }

    @Test
    public void platformReportsOfAUserOrALogoutReachJs() throws Exception {
        // The call runs outside any message, so idle gives the resulting reportUserInfo time to be
        // written out before reply reads it.
        SDKUser user = new SDKUser();
        user.channelUserID = "p42";
        platform.reporter.onLogin(user);
        idle(100);
        assertEquals("p42", reply("reportUserInfo").getJSONObject("args").getJSONObject("info").getString("channelUserID"));

        // A logout started by the platform reaches JS as a successful logout reply.
        platform.logoutFromPlatform();
        idle(100);
        assertTrue(reply("logout").getJSONObject("args").getBoolean("success"));
    }
}
