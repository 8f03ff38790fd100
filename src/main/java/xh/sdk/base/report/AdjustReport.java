/*
 * Sets up the Adjust SDK, forwards SDK events to it and handles deep links from Adjust's deferred
 * callback or from callers. init must run first: it stores the map from SDK event names to Adjust
 * event tokens, and report returns while that map is null. Events with no token in the map are not
 * sent. The static deepLink stores the link, play page and package id in DevicesCacheHelper, so
 * requests built later carry them. It then publishes a deep-link event unless the previous link
 * came less than two seconds before.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;

/**
 * Adjust 上报
 *
 */
public class AdjustReport {

    /**
     * Static, so the two-second check spans all instances and the deferred callback.
     */
    private static long mLastTime;

    private String xhUserId;

    private Map<String, String> map;

    /**
     * A missing token falls back to the cached adjustToken. With no token at all, init returns
     * before the map is set, and every later report does nothing.
     */
    public void init(Context context, String token, Map<String, String> eventMap) {
        if (TextUtils.isEmpty(token)) {
            token = DevicesCacheHelper.getInstance().adjustToken;
        }
        if (TextUtils.isEmpty(token)) {
            XhLogger.e(XhString.decrypt("", ""));
            return;
        }

        // A null map is replaced by an empty one, so report runs but no event name maps to a
        // token.
        if (eventMap == null) {
            XhLogger.e(XhString.decrypt("", ""));
            eventMap = new HashMap<>();
        }
        this.map = eventMap;

        String defaultEnvironment = XhString.decrypt("", "");
        String deBug = DevicesCacheHelper.getInstance().adjustDebug;
        // One comparison of the cached debug flag chooses the environment, and the same comparison
        // turns on verbose logging below.
        String environment = XhString.decrypt("", "").equals(deBug)
                ? XhString.decrypt("", "") : defaultEnvironment;

        AdjustConfig config = new AdjustConfig(context, token, environment);

        if (XhString.decrypt("", "").equals(deBug)) {
            config.setLogLevel(LogLevel.VERBOSE);
        }
        config.enableSendingInBackground();

        // The Facebook app id is set only when getStringId returns a nonzero id.
        if (ResourcesUtil.getStringId(context, XhString.decrypt("", "")) != 0) {
            config.setFbAppId(ResourcesUtil.getStringByName(context, XhString.decrypt("", "")));
        }

        // Global callback parameters are attached to the callbacks of every later Adjust event and
        // session.
        Adjust.addGlobalCallbackParameter(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().androidId);
        Adjust.addGlobalCallbackParameter(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().spanId);
        Adjust.addGlobalCallbackParameter(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().gameId);

        // Registered on config before initSdk, so it is part of the configuration the SDK starts
        // with.
        setDeferredDeeplinkCallback(config);

        Adjust.initSdk(config);
    }


    /**
     * Runs only when the cached adjustToken is set. A token passed straight to init does not count
     * here.
     */
    public void setUserId(String xhUserId) {
        if (!TextUtils.isEmpty(DevicesCacheHelper.getInstance().adjustToken)) {
            Adjust.setExternalDeviceIdInDelay(xhUserId);
            this.xhUserId = xhUserId;
            Adjust.addGlobalCallbackParameter(XhString.decrypt("", ""), this.xhUserId);
        }
    }

    // =============================统计==============================

    public void report(Context act, String eventName, Map<String, Object> paramsMap, ReportHelper.XhMdData mdData) {
        XhLogger.invoke();
        if (map == null) {
            XhLogger.d(XhString.decrypt("", ""));
            return;
        }

        String key = getKey(map, eventName);

        // A non-null caller map is changed in place and gains the three entries below.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        paramsMap.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().androidId);
        paramsMap.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().gameId);
        // xhUserId stays null until setUserId has run, and the string conversion below then turns
        // it into "null".
        paramsMap.put(XhString.decrypt("", ""), xhUserId);


        if (!TextUtils.isEmpty(key)) {
            AdjustEvent event = new AdjustEvent(key);
            for (String k : paramsMap.keySet()) {
                // Each value becomes text through "" + value, so a null becomes "null". Every pair
                // goes to both callback and partner parameters.
                event.addCallbackParameter(k, "" + paramsMap.get(k));
                event.addPartnerParameter(k, "" + paramsMap.get(k));

            }
            // Revenue applies only to the purchase event. A missing value or a value that is not a
            // Double throws inside the try, and the event is sent without revenue.
            if (ReportHelper.EventName.PURCHASE.getName().equals(eventName)) {
                try {
                    event.setRevenue((Double) paramsMap.get(XhString.decrypt("", "")), XhString.decrypt("", ""));
                } catch (Exception e) {
                }
            }
            Adjust.trackEvent(event);

            XhLogger.d(key + XhString.decrypt("", ""));
            // mdData is marked only when an event was actually tracked.
            if (mdData != null) {
                mdData.setMdAdjust(true);
            }
        }

    }

    // ======================= DeepLink 深度连接 ================================


    // 处理收到的 DeepLink 链接
    public static void deepLink(Uri deeplink) {
        XhLogger.d( XhString.decrypt("", "") + deeplink);
        if (deeplink == null) {
            return;
        }

        final String deeplinkUrl = deeplink.toString();
        if (TextUtils.isEmpty(deeplinkUrl)) {
            return;
        }

        // The link is kept in memory and stored through SpHelper.
        DevicesCacheHelper.getInstance().oDeepLink = deeplinkUrl;
        SpHelper.getInstance().putStringValue(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().oDeepLink);

        // playPage is overwritten even when the key is missing and becomes "". packageId changes
        // only when a value is found.
        DevicesCacheHelper.getInstance().playPage = regexDataFromKey(deeplinkUrl, XhString.decrypt("", ""));

        String packageId = regexDataFromKey(deeplinkUrl, XhString.decrypt("", ""));
        if (!TextUtils.isEmpty(packageId)) {
            DevicesCacheHelper.getInstance().packageId = packageId;
        }

        // Works as a debounce. Links at t=1000 ms and t=2500 ms publish only the first, because
        // 1500 ms is not more than 2000 ms. mLastTime is updated on every call, so a steady stream
        // of links spaced under 2 s apart publishes once.
        long thisTime = System.currentTimeMillis();
        if (thisTime - mLastTime > 2000) {
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_DEEP_LINK_SUCCESS, deeplinkUrl);
        }
        mLastTime = thisTime;
    }

    private static String regexDataFromKey(String deeplinkUrl, String key) {
        // The key is placed into the regex as written. The suffix must define group 1, and only
        // the first match is used.
        Pattern pattern = Pattern.compile( key + XhString.decrypt("", ""));
        Matcher matcher = pattern.matcher(deeplinkUrl);
        String targetValue = "";
        if (matcher.find()) {
            targetValue = matcher.group(1);
            XhLogger.d(XhString.decrypt("", "") + key + XhString.decrypt("", "") + targetValue);
        }

        return targetValue;
    }

    private void setDeferredDeeplinkCallback(AdjustConfig config) {
        config.setOnDeferredDeeplinkResponseListener(uri -> {
            XhLogger.d(XhString.decrypt("", "") + uri);
            deepLink(uri);
            // Returning true asks Adjust to open the deferred link itself as well.
            return true;
        });
    }

    //获取事件
    private String getKey(Map<String, String> adjustMap, String eventName) {
        // Returns null for a name that is not mapped, and report treats that like an empty key.
        return adjustMap.get(eventName);
    }
}
