/*
 * Gson fills the reply that lists paid orders and pending events. Both lists start empty, so a
 * reply that lacks either key leaves an empty list instead of null.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import xh.sdk.common.base.bean.XhPayedInfo;

/**
 * 已支付订单与待上报事件
 */
public class XhPayedInfo2 {
    @SerializedName("order_list")
    private List<XhPayedInfo> orderList = new ArrayList<>();
    @SerializedName("event_list")
    private List<XhEventInfo> eventList = new ArrayList<>();

    public List<XhPayedInfo> getOrderList() {
        return orderList;
    }

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
