/*
 * Runs the game with the DMOversea SDK chosen through manifest metadata. Each message is followed
 * as far as it gets before the SDK throws. sendStopped catches the Error a message raises, and
 * stoppedAtChannelData checks the frame it came from. The tests cover SDKProxy's choice of SDK
 * with a failed pay, a login finished by a published event, share routing by shareType, and a
 * statistic that reaches ReportHelper before stopping.
 */
package com.calralix.sdks.dmoversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.calralix.game.GameTestBase;
import com.calralix.game.sdk.SDKProxy;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import xh.sdk.base.report.ReportHelper;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;

/**
 * The game on the publisher SDK (manifest sdkType DMOversea). Its start ends in the SDK's init:
 * DevicesCacheHelper reads the channel asset under a hidden (emptied) name and throws; each test
 * goes on from there as far as the program's own code runs.
 */
public class DMOverseaTest extends GameTestBase {
    @Override
    protected boolean startMayFail() {
        // The start is expected to throw, so it is allowed to fail, and its Error is later read as
        // startError.
        return true;
    }

    @Override
    protected void meta(Bundle metaData) {
        metaData.putString("sdkType", "DMOversea");
        // Grants the permissions a fresh SDKImpl asks for before the game starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new SDKImpl().getRequestPermission());
    }

    /** Sends a message whose SDK call stops at the failed DevicesCacheHelper; gives that Error. */
    private Error sendStopped(String msg, String args) {
        try {
            send(msg, args);
        } catch (Error e) {
            return e;
        }
        // null when the message ran without an Error, which makes stoppedAtChannelData throw a
        // NullPointerException and fail the calling test.
        return null;
    }

    private static boolean stoppedAtChannelData(Error e) {
        // Only the top frame is checked, so the Error must be raised inside DevicesCacheHelper
        // itself and not merely pass through it.
        return e.getStackTrace()[0].getClassName().equals("xh.sdk.base.tool.DevicesCacheHelper");
    }

    @Test
    public void sdkProxyLoadsDMOverseaAndForwardsPay() throws Exception {
        Field impl = SDKProxy.class.getDeclaredField("sdkImpl");
        impl.setAccessible(true);
        // The sdkType metadata set in meta made SDKProxy hold an SDKImpl.
        assertEquals(SDKImpl.class, impl.get(SDKProxy.getInstance()).getClass());
        assertTrue(stoppedAtChannelData(startError));
        assertTrue(Arrays.toString(startError.getStackTrace()).contains("dmoversea.SDKImpl.init"));
        // Pay does not throw; it answers finishPay with success false and the fixed reason string
        // checked below.
        send("startPay", "{\"productId\":\"gem_100\",\"price\":99,\"count\":1}");
        JSONObject args = reply("finishPay").getJSONObject("args");
        assertFalse(args.getBoolean("success"));
        assertEquals("参数错误", args.getString("reason"));
    }

    @Test
    public void loginEventReachesTheReceiverBuiltBeforeInitAndAnswersLoginDone() throws Exception {
        // the receiver is built before XhCommon.init throws, so it is registered; the login
        // itself stops at the same DevicesCacheHelper, after SDKImpl kept the login listener
        assertTrue(stoppedAtChannelData(sendStopped("login", "{}")));
        // No loginDone yet, because the answer waits for the SDK's login event.
        assertNull(reply("loginDone"));
        XhUserInfo user = new XhUserInfo();
        user.userId = "u7";
        user.token = "t7";
        user.channel = "gp";
        user.channelFlag = "f";
        user.channelOpenid = "o7";
        user.sign = "s7";
        user.time = "1700000000";
        // Publishing ON_LOGIN_SUCCESS with a filled XhUserInfo reaches the registered receiver,
        // which answers loginDone once the looper runs.
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_SUCCESS, user);
        idle(100);
        JSONObject args = reply("loginDone").getJSONObject("args");
        assertTrue(args.getBoolean("success"));
        JSONObject info = args.getJSONObject("info");
        // Joining with spaces lets one comparison check ten fields. loginChannel is the fixed
        // xinghejoy, both channelID and channelUserID take userId u7, and tdChannelID is the fixed
        // dmoversea.
        assertEquals("xinghejoy u7 u7 t7 gp f o7 s7 1700000000 dmoversea", info.getString("loginChannel") + " "
                + info.getString("channelID") + " " + info.getString("channelUserID") + " " + info.getString("token")
                + " " + info.getString("channel") + " " + info.getString("channelFlag") + " "
                + info.getString("channelOpenId") + " " + info.getString("sign") + " " + info.getString("timeStamp")
                + " " + info.getString("tdChannelID"));
    }

    @Test
    public void shareByParamSharesTwitterAtOnceFacebookByDefaultAndNothingElse() throws Exception {
        send("shareByParam", "{\"url\":\"https://example.com/p\",\"shareType\":\"twitter\"}");
        assertTrue(reply("shareByParam").getJSONObject("args").getBoolean("success"));
        // The twitter share opens an activity whose data is the shared URL.
        assertEquals("https://example.com/p", shadowOf(app).getNextStartedActivityForResult().intent.getDataString());
        send("shareByParam", "{\"url\":\"https://example.com/p\",\"shareType\":\"line\"}");
        send("shareByParam", "{\"url\":\"https://example.com/p\"}");
        // Facebook shares only with a login, which its stand-in never gives: no answer either
        assertNull(shadowOf(app).getNextStartedActivityForResult());
        // No reply is left queued after these shares.
        assertEquals(0, replies().size());
    }

    @Test
    public void statisticReachesReportHelperWithoutNullValuesThenStopsAtAppsFlyer() throws Exception {
        // With setNeedMd(true) the event is kept in getXhMdList, which is read below.
        ReportHelper.getInstance().setNeedMd(true);
        Error stop = sendStopped("sdkStatistic", "{\"name\":\"level_up\",\"param\":{\"level\":2,\"gone\":\"null\"}}");
        assertTrue(stoppedAtChannelData(stop));
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("AppsflyerReport.report"));
        // The gone entry, whose value is the string null, is dropped, so only level=2 remains.
        assertEquals("level_up {level=2}", ReportHelper.getInstance().getXhMdList().get(0).getEventNameValue());
        assertNotNull(startError);
    }
}
