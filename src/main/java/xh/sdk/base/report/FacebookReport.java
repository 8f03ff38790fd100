/*
 * Sends analytics events to the Facebook app-events logger, which is created lazily and kept in a
 * field. report calls init while that field is null. init builds the logger only when two string
 * resources resolve to nonzero ids, so without them every event is dropped. Each logged name gets
 * a decrypted prefix, and each parameter value becomes a string in a Bundle.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;

class FacebookReport {

    private AppEventsLogger logger;

    public void init(Context context){
        XhLogger.invoke();
        int grantedId = ResourcesUtil.getStringId(context, XhString.decrypt("", ""));
        int clientId = ResourcesUtil.getStringId(context, XhString.decrypt("", ""));
        if(grantedId ==0 || clientId==0){
            XhLogger.d(XhString.decrypt("", ""));
            return;
        }
        if(logger ==null){
            logger = AppEventsLogger.newLogger(context);
        }
    }

    public void report(Context context, String eventName, Map<String,Object> parms, ReportHelper.XhMdData data){
        XhLogger.invoke();
        if(logger==null){
            init(context);
        }
        if(logger!=null){
            Bundle bundle = new Bundle();
            //购买事件不在此上报
            String purchaseEvent = ReportHelper.EventName.PURCHASE.getName();
            // Purchase events are skipped entirely here, so the XhMdData Facebook flag stays unset
            // for them.
            if(!purchaseEvent.equals(eventName)){
                String tempEventName = XhString.decrypt("", "")+eventName;
                for (Map.Entry<String, Object> entry : parms.entrySet()) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
                logger.logEvent(tempEventName, bundle);
                if(data!=null) {
                    data.setMdFacebook(true);
                }
            }
        }
        XhLogger.d(XhString.decrypt("", ""));
    }
}
