/*
 * Sends one analytics event to Firebase Analytics. The chained setters supply the event name, the
 * parameter map and the Activity. run() copies each value into a Bundle and logs the event unless
 * it is a purchase. It then reports completion to the ReportManager singleton.
 */
package xh.overseas.report;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import xh.overseas.jh.base.utils.JHDebugUtils;
import xh.overseas.report.task.BaseTask;

public class FirebaseReportTask extends BaseTask {

    private String eventName;
    private HashMap<String, Object> values;
    private Activity activity;

    @Override
    public void run() {
        JHDebugUtils.i("FirebaseReportTask");
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // String.valueOf turns every value into text, so numbers reach Firebase as strings and
            // a null value becomes "null".
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // purchase events are not forwarded to Firebase; all others get the "ga4f_" prefix
        if (!eventName.equals("purchase")) {
            // This reassigns the field itself, so getEventName afterwards returns the prefixed
            // name, e.g. "login" becomes "ga4f_login".
            eventName = "ga4f_" + eventName;
            FirebaseAnalytics.getInstance(activity).logEvent(eventName, bundle);
        }
        // This is reached for purchase events too, so a skipped purchase still counts as success.
        ReportManager.getInstance().success(this);
    }

    public String getEventName() {
        return eventName;
    }

    public FirebaseReportTask setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public HashMap<String, Object> getValues() {
        return values;
    }

    public FirebaseReportTask setValues(HashMap<String, Object> values) {
        this.values = values;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public FirebaseReportTask setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }
}
