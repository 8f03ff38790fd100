/*
 * Request body for creating an order, filled only through setters and serialized by Gson under the
 * snake_case names given. It has no getters, so Java callers can only write it. Besides the
 * inherited XhRequestBase fields, it carries the pay platform, the product, the user's id and
 * token, and the buying role and its server.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;
import xh.sdk.base.bean.XhRequestBase;

/**
 * 创建订单请求
 */
public class XhPayRequest extends XhRequestBase {
    @SerializedName("pay_platform")
    private String payPlatform;
    /**
     * The amount is sent as a string, so its format (decimal places, separators) is exactly what
     * the caller passes; Gson does not reformat it.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("trade_no")
    private String tradeNo;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * Role level is the only numeric field. If never set, it is serialized as 0 rather than left
     * out.
     */
    @SerializedName("role_level")
    private int roleLevel;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
