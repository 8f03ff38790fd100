/*
 * Gson fills the events the server returns after an ad reward. The list starts empty, so a reply
 * without event_list leaves it empty.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励广告奖励结果: events to report
 */
public class XhRewardInfo {
    @SerializedName("event_list")
    private List<XhEventInfo> evenList = new ArrayList<>();

    public List<XhEventInfo> getEvenList() {
        return evenList;
    }
}
