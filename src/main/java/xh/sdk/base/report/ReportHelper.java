/*
 * Sends analytics events to four reporter objects owned by a lazily created singleton. Callers put
 * the event name into the params map under EVENT_NAME. Each report path copies the map, pulls the
 * name out and hands the remaining params to the reporters, so the caller's map is never modified
 * here. After setNeedMd(true), each report also builds an XhMdData record, puts it at the head of
 * a list for the check panel, and passes it to the Adjust, Facebook and Firebase reporters.
 */
package xh.sdk.base.report;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import xh.sdk.common.base.XhLogger;

/**
 * 数据上报: sends each event to AppsFlyer, Adjust, Facebook and Firebase; the event name travels in the
 * params under EVENT_NAME. With setNeedMd(true) each event is also kept for the check panel.
 */
public class ReportHelper {

    public static final String EVENT_NAME = "event_name";

    private final AppsflyerReport mAppsflyerReport = new AppsflyerReport();
    private final AdjustReport mAdjustReport = new AdjustReport();
    private final FacebookReport mFacebookReport = new FacebookReport();
    private final FirebaseReport mFirebaseReport = new FirebaseReport();

    /**
     * Newest first, because newMdData inserts at index 0. Copy-on-write lets the list be read
     * without locking while adds happen on other threads.
     */
    private final List<XhMdData> mXhMdList = new CopyOnWriteArrayList<>();
    /**
     * Off by default, so newMdData returns null and nothing is recorded until setNeedMd(true) is
     * called.
     */
    private boolean mNeedMd;

    public static ReportHelper getInstance() {
        return InnerHolder.INSTANCE;
    }

    public void init(Activity activity) {
        mAppsflyerReport.init(activity.getApplication());
        mFacebookReport.init(activity);
        mFirebaseReport.init(activity);
    }

    /**
     * Adjust is set up here with its app token and event mapping; init does not touch it.
     */
    public void initAdjust(Activity activity, String token, Map<String, String> events) {
        mAdjustReport.init(activity.getApplication(), token, events);
    }

    /**
     * Only Adjust and AppsFlyer are given the user id; Facebook and Firebase are not.
     */
    public void setUid(String uid) {
        mAdjustReport.setUserId(uid);
        mAppsflyerReport.setUserId(uid);
    }

    public void setNeedMd(boolean needMd) {
        mNeedMd = needMd;
    }

    public List<XhMdData> getXhMdList() {
        return mXhMdList;
    }

    public void report(Context context, EventName eventName) {
        report(context, eventName, new HashMap<>());
    }

    public void report(Context context, EventName eventName, Map<String, Object> params) {
        // Copying before adding EVENT_NAME leaves the caller's map unchanged. An EVENT_NAME
        // already in params is overwritten by the enum's name.
        Map<String, Object> map = new HashMap<>(params);
        map.put(EVENT_NAME, eventName.getName());
        report(context, map);
    }

    public void report(Context context, Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>(params);
        // If the map has no EVENT_NAME, remove returns null and String.valueOf gives the text
        // "null" as the event name. Removing the key keeps the name out of the params each
        // reporter receives.
        String eventName = String.valueOf(map.remove(EVENT_NAME));
        // One record is shared by the three reporters that take one; AppsFlyer gets none.
        XhMdData mdData = newMdData(eventName, map);
        mAppsflyerReport.report(context, eventName, map);
        // Adjust alone gets a fresh copy. Any change it makes to its map cannot reach Facebook and
        // Firebase, which share the same map instance.
        mAdjustReport.report(context, eventName, new HashMap<>(map), mdData);
        mFacebookReport.report(context, eventName, map, mdData);
        mFirebaseReport.report(context, eventName, map, mdData);
    }

    /**
     * The single-channel variants repeat the same copy-and-extract steps for one reporter.
     * reportAppsflyer makes no XhMdData, so these events never appear on the check panel.
     */
    public void reportAppsflyer(Context context, Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>(params);
        mAppsflyerReport.report(context, String.valueOf(map.remove(EVENT_NAME)), map);
    }

    public void reportAdjust(Context context, Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>(params);
        String eventName = String.valueOf(map.remove(EVENT_NAME));
        mAdjustReport.report(context, eventName, map, newMdData(eventName, map));
    }

    public void reportFacebook(Context context, Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>(params);
        String eventName = String.valueOf(map.remove(EVENT_NAME));
        mFacebookReport.report(context, eventName, map, newMdData(eventName, map));
    }

    public void reportFirebase(Context context, Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>(params);
        String eventName = String.valueOf(map.remove(EVENT_NAME));
        mFirebaseReport.report(context, eventName, map, newMdData(eventName, map));
    }

    /**
     * Returns null when recording is off, so every reporter must accept a null record. Example:
     * eventName "login" with params {uid=1} becomes the text "login {uid=1}", which is stored and
     * logged.
     */
    private XhMdData newMdData(String eventName, Map<String, Object> params) {
        if (!mNeedMd) {
            return null;
        }
        XhMdData data = new XhMdData(eventName + " " + params);
        mXhMdList.add(0, data);
        XhLogger.d(data.getEventNameValue());
        return data;
    }

    public enum EventName {
        PURCHASE("purchase"),
        CLICK_AD("click_ad"),
        REGISTRATION("registration"),
        LOGIN("login"),
        CANCELED_PURCHASE("canceled_purchase"),
        CHECKOUT("checkout"),
        GOT_ADREWARDS("got_adrewards"),
        COMPLETED_AD("completed_ad"),
        INSTALLS("installs"),
        SDK_ACT("sdk_act");

        private final String name;

        EventName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 一条上报记录: which of Adjust, Facebook and Firebase took it
     */
    public static class XhMdData {
        private final String eventNameValue;
        private final String timeStr;
        /**
         * Volatile, so a flag written on one thread is seen by readers on other threads.
         */
        private volatile boolean mdAdjust;
        private volatile boolean mdFacebook;
        private volatile boolean mdFirebase;

        XhMdData(String eventNameValue) {
            this.eventNameValue = eventNameValue;
            // Creation time on a 24-hour clock, e.g. 14:05:09. No date is kept.
            this.timeStr = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date());
        }

        public String getEventNameValue() {
            return eventNameValue;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public boolean isMdAdjust() {
            return mdAdjust;
        }

        public void setMdAdjust(boolean mdAdjust) {
            this.mdAdjust = mdAdjust;
        }

        public boolean isMdFacebook() {
            return mdFacebook;
        }

        public void setMdFacebook(boolean mdFacebook) {
            this.mdFacebook = mdFacebook;
        }

        public boolean isMdFirebase() {
            return mdFirebase;
        }

        public void setMdFirebase(boolean mdFirebase) {
            this.mdFirebase = mdFirebase;
        }
    }

    /**
     * Holder idiom: the singleton is created on the first getInstance call.
     */
    private static class InnerHolder {
        private static final ReportHelper INSTANCE = new ReportHelper();
    }

    private ReportHelper() {
    }
}
