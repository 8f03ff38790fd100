/*
 * Fans one event out to AppsFlyer, Facebook and Firebase. It builds one task per service, queues
 * them on the singleton's inherited task list and runs them in order. Each FacebookReportTask gets
 * whatever logger setLogger last stored, which is null if it was never called.
 */
package xh.overseas.report;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;

import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.jh.base.utils.JHDebugUtils;
import xh.overseas.report.task.BaseTaskManager;

public class ReportManager extends BaseTaskManager {

    /**
     * In the holder idiom, the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InnerHolder {
        private static ReportManager sInstance = new ReportManager();
    }

    private AppEventsLogger logger;

    private ReportManager() {

    }

    public static ReportManager getInstance() {
        return InnerHolder.sInstance;
    }

    public void report(Activity activity, String eventName, HashMap<String, Object> values) {
        XHDebugUtils.i("report:" + eventName);
        // A null Activity drops the event for all three services, including Facebook, which does
        // not use it.
        if (null == activity) {
            JHDebugUtils.e("report activity为空");
            return;
        }

        AppsflyerReportTask appsflyerReportTask = new AppsflyerReportTask()
                .setEventName(eventName)
                .setValues(values)
                .setActivity(activity);
        FacebookReportTask facebookReportTask = new FacebookReportTask()
                .setEventName(eventName)
                .setValues(values)
                .setLogger(logger);
        FirebaseReportTask firebaseReportTask = new FirebaseReportTask()
                .setEventName(eventName)
                .setValues(values)
                .setActivity(activity);

        // All three tasks share the same values map. run() empties the queue before executing, so
        // a later report call runs only its own tasks.
        getInstance()
                .addTask(appsflyerReportTask)
                .addTask(facebookReportTask)
                .addTask(firebaseReportTask)
                .run();
    }

    public void setLogger(AppEventsLogger logger) {
        this.logger = logger;
    }
}
