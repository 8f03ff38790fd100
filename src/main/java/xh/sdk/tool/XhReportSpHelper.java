/*
 * Persists pending analytics events as JSON in SharedPreferences and reports each one after its
 * own delay. startReport loads the saved map once per instance, merges new events and saves. It
 * then schedules one delayed task per key on ThreadManager. Each task sends its event through the
 * ReportHelper method picked by the channel code, then removes the event and saves again. Events
 * still pending are therefore kept across restarts and rescheduled on the next call. When XhLogger
 * is in debug mode, each report is also posted as a notice through XhRetrofitHelper.
 */
package xh.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.request.XhNoticeEventRequest;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class XhReportSpHelper {
    private static class InnerHolder {
        private static final XhReportSpHelper sInstance = new XhReportSpHelper();
    }

    public static XhReportSpHelper getInstance() {
        return InnerHolder.sInstance;
    }


    private static final String BART_GAME_SP = XhString.decrypt(new byte[]{}, new byte[]{});
    private final SharedPreferences mSharedPreferences;
    /**
     * Pending events keyed by their hash code as text. The map is loaded from storage on the first
     * startReport call and shared with the scheduled tasks.
     */
    private Map<String, XhEventInfo> mEventMap;

    {
        mSharedPreferences = AppGlobals.getApplication()
                .getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }


    public void startReport(Context context, String reportKey, List<XhEventInfo> eventList) {
        XhLogger.invoke();

        // Only the first call reads storage; later calls use the in-memory map, which saveReport
        // writes back after every change.
        if (mEventMap == null) {
            // 获取本地上报数据
            String reportData = getReportData(reportKey);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + reportData);
            try {
                if (!TextUtils.isEmpty(reportData)) {
                    // Deserialized as a ConcurrentHashMap, so removals made by scheduled tasks do
                    // not break iteration over the keys below.
                    Type type = new TypeToken<ConcurrentHashMap<String, XhEventInfo>>() {
                    }.getType();
                    mEventMap = CommonUtils.sGson.fromJson(reportData, type);
                }
            } catch (Exception e) {
                // Unreadable JSON is logged and the map falls back to empty below, so those saved
                // events are not scheduled.
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
            if (mEventMap == null) {
                mEventMap = new ConcurrentHashMap<>();
            }
        }

        // 构建事件map
        if (eventList != null) {
            for (XhEventInfo eventItem : eventList) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + eventItem.getEventName());
                // Keys come from the event's hashCode, so two events with equal hashes share a key
                // and the later one replaces the earlier.
                mEventMap.put(eventItem.hashCode() + "", eventItem);
            }
            // Saved before scheduling, so new events are on disk even if the app exits before
            // their delay passes.
            saveReport(reportKey, mEventMap);
        }

        // Every pending key is scheduled, including keys scheduled by an earlier call. A task
        // whose key is already removed returns without reporting.
        for (String key : mEventMap.keySet()) {
            // The event is read now, so the task reports this object even if its key is
            // overwritten later.
            XhEventInfo eventInfo = mEventMap.get(key);
            // Each task runs after the event's reportSecond delay, counted in seconds.
            ThreadManager.getInstance()
                    .executeTask(() -> {
                        if (!mEventMap.containsKey(key)) {
                            // 已由先前排定的任务上报
                            return;
                        }
                        int reportChannel = eventInfo.getReportChannel();
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + key);
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + eventInfo.getReportChannel());

                        Map<String, Object> batParams = eventInfo.getParams();
                        // A null params map is replaced with an empty one, so the event name can
                        // always be added under ReportHelper.EVENT_NAME.
                        if (batParams == null) {
                            batParams = new HashMap<>();
                        }
                        batParams.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                        // Channel codes 901 to 904 each choose a dedicated ReportHelper method;
                        // any other value goes to the generic report call.
                        switch (reportChannel) {
                            case 901:
                                // appsFlyer 渠道
                                ReportHelper.getInstance().reportAppsflyer(context, batParams);
                                break;
                            case 902:
                                // adjust 渠道
                                ReportHelper.getInstance().reportAdjust(context, batParams);
                                break;
                            case 903:
                                // facebook 渠道
                                ReportHelper.getInstance().reportFacebook(context, batParams);
                                break;
                            case 904:
                                // firebase 渠道
                                ReportHelper.getInstance().reportFirebase(context, batParams);
                                break;
                            default:
                                ReportHelper.getInstance().report(context, batParams);
                                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        }
                        // The event is removed and saved only after the report call returns, so a
                        // report that throws leaves the event stored for the next startReport.
                        mEventMap.remove(key);
                        saveReport(reportKey, mEventMap);
                        // Sends a notice with the event's name, channel, completion time, delay
                        // and params, the params as JSON or an empty string. The response is only
                        // logged.
                        if (XhLogger.isDebug()) {
                            XhNoticeEventRequest request = new XhNoticeEventRequest();
                            request.setEventName(eventInfo.getEventName());
                            request.setReportChannel(eventInfo.getReportChannel());
                            request.setCompleteTime(eventInfo.getCompleteTime());
                            HashMap<String, Object> params = eventInfo.getParams();
                            request.setParams(params != null ? CommonUtils.sGson.toJson(params) : "");
                            request.setReportSecond(eventInfo.getReportSecond());
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            XhResponseBaseCallBack<JsonObject> callBack = new XhResponseBaseCallBack<JsonObject>() {
                                @Override
                                protected void processData(JsonObject data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                }
                            };
                            XhRetrofitHelper.getInstance().service()
                                    .sendNotice(request)
                                    .enqueue(callBack);
                        }
                    }, eventInfo.getReportSecond(), TimeUnit.SECONDS);
        }
    }

    /**
     * Synchronized so that concurrent tasks serialize and store the whole map one at a time; each
     * save rewrites the entire map.
     */
    private synchronized void saveReport(String reportKey, Map<String, XhEventInfo> eventMap) {
        XhLogger.invoke();
        String json = CommonUtils.sGson.toJson(eventMap);
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + json);
        putReportUserKey(reportKey, json);
    }

    private String getReportData(String key) {
        return getStringValue(key);
    }

    private void putReportUserKey(String key, String value) {
        putStringValue(key, value);
    }

    //放入String数据
    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    //获取String数据
    public String getStringValue(String key) {
        String value = mSharedPreferences.getString(key, "");
        String nullStr = XhString.decrypt(new byte[]{}, new byte[]{});
        // A stored value equal to the decrypted marker string reads back as empty, the same as a
        // missing key.
        return !nullStr.equals(value) ? value : "";
    }

    //放入Boolean数据
    public void putBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    //获取Boolean数据
    public boolean getBooleanValue(String key) {
        // Missing keys read as false.
        return mSharedPreferences.getBoolean(key, false);
    }

    //放入Long数据
    private void putLongValue(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    //获取Long数据
    private long getLongValue(String key) {
        // Missing keys read as 0.
        return mSharedPreferences.getLong(key, 0L);
    }
}
