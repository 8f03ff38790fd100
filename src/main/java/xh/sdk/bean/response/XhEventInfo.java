/*
 * Gson fills one server-sent event that is to be reported later. It holds the event's name, a
 * channel code that picks which analytics service gets it, free-form params, a completion time and
 * a delay in seconds. Events arrive in the lists of XhPayedInfo2 and XhRewardInfo, and this class
 * has getters only.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;
import java.util.HashMap;

/**
 * 服务端下发的延迟上报事件: reportChannel 901 AppsFlyer, 902 Adjust, 903 Facebook, 904 Firebase, other all; reportSecond = delay in seconds
 */
public class XhEventInfo {
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("report_channel")
    private int reportChannel;
    @SerializedName("params")
    private HashMap<String, Object> params;
    @SerializedName("complete_time")
    private String completeTime;
    @SerializedName("report_second")
    private int reportSecond;

    public String getEventName() {
        return eventName;
    }

    public int getReportChannel() {
        return reportChannel;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public int getReportSecond() {
        return reportSecond;
    }
}
