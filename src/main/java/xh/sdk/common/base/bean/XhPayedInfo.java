/*
 * Read-only record of a payment, filled by Gson from JSON. The SerializedName annotations map the
 * snake_case keys onto camelCase fields, and each field has a getter.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

public class XhPayedInfo {

    @SerializedName("userId")
    public String userId;

    @SerializedName("server_id")
    public String serverId;

    @SerializedName("channel_openid")
    public String channelOpenid;

    @SerializedName("goods_id")
    public String goodsId;

    @SerializedName("goods_name")
    public String goodsName;

    /**
     * Unlike the text amount in XhPayInfo, this amount is parsed as a double, so a missing key
     * leaves 0.0.
     */
    @SerializedName("amount")
    public double amount;

    @SerializedName("trade_no")
    public String tradeNo;

    @SerializedName("game_trade_no")
    public String gameTradeNo;

    @SerializedName("create_time")
    public String createTime;

    /**
     * A missing status key leaves the default 0, which callers cannot tell apart from an explicit
     * 0 sent in the JSON.
     */
    @SerializedName("status")
    public int status;

    public String getUserId() {
        return userId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getChannelOpenid() {
        return channelOpenid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getAmount() {
        return amount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
