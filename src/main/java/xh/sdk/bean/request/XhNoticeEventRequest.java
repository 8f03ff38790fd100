/*
 * Request body that tells the server about an analytics event; Gson serializes it under the
 * snake_case names given. The JSON names match XhEventInfo, but params goes as a string rather
 * than a map, so the caller must turn the map into text first. reportSecond is the delay in
 * seconds.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;
import xh.sdk.base.bean.XhRequestBase;

/**
 * 事件上报通知(调试)
 */
public class XhNoticeEventRequest extends XhRequestBase {
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("report_channel")
    private int reportChannel;
    @SerializedName("complete_time")
    private String completeTime;
    @SerializedName("params")
    private String params;
    @SerializedName("report_second")
    private int reportSecond;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setReportChannel(int reportChannel) {
        this.reportChannel = reportChannel;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setReportSecond(int reportSecond) {
        this.reportSecond = reportSecond;
    }
}
