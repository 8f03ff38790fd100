/*
 * Sends every event, purchases included, to Firebase Analytics with no setup state: init only
 * logs, and report prefixes the name, copies each parameter's String.valueOf text into a Bundle (a
 * null value becomes "null"), logs the event and then sets the XhMdData Firebase flag when one is
 * given.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

class FirebaseReport {

    public void init(Context context){
        XhLogger.invoke();
    }

    public void report(Context context, String eventName, Map<String,Object> parms, ReportHelper.XhMdData data){
        XhLogger.invoke();
        Bundle bundle = new Bundle();
        String tempEventName = XhString.decrypt("", "")+eventName;
        for (Map.Entry<String, Object> entry : parms.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        FirebaseAnalytics.getInstance(context).logEvent(tempEventName, bundle);
        XhLogger.d(XhString.decrypt("", ""));
        if(data!=null) {
            data.setMdFirebase(true);
        }
    }
}
