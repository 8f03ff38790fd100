/*
 * Gson fills the order reply with the server's order id and the store product id. It has getters
 * only, so callers just read it.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 创建订单结果: goodsId is the store's product id
 */
public class XhOrderInfo {
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("order_id")
    private String orderId;

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderId() {
        return orderId;
    }
}
