/*
 * Request body that reports a rewarded-ad grant, filled only through setters and serialized by
 * Gson under the snake_case names given. It combines three groups of data: the account (user_id
 * and token), the role and server it happened on, and the ad impression's details. Those details
 * are the ad platform, revenue and its precision, ad unit, creative, network, placement and
 * waterfall.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;
import xh.sdk.base.bean.XhRequestBase;

/**
 * 激励广告奖励请求
 */
public class XhRewardRequest extends XhRequestBase {
    /**
     * Numeric platform code. Because it is a primitive, Gson sends 0 if it was never set.
     */
    @SerializedName("ad_master_type")
    private int adMasterType;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("role_level")
    private int roleLevel;
    /**
     * amount is numeric and defaults to 0. revenue stays text, so its digits reach the server as
     * the caller formatted them; e.g. "0.0123" is never rounded through a float.
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("revenue")
    private String revenue;
    @SerializedName("ad_unit_identifier")
    private String adUnitIdentifier;
    @SerializedName("creative_identifier")
    private String creativeIdentifier;
    @SerializedName("network_name")
    private String networkName;
    @SerializedName("network_placement")
    private String networkPlacement;
    @SerializedName("revenue_precision")
    private String revenuePrecision;
    @SerializedName("placement")
    private String placement;
    /**
     * placement and waterfall are plain strings; the caller must encode any structure inside them.
     */
    @SerializedName("waterfall")
    private String waterfall;

    public void setAdMasterType(int adMasterType) {
        this.adMasterType = adMasterType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setAdUnitIdentifier(String adUnitIdentifier) {
        this.adUnitIdentifier = adUnitIdentifier;
    }

    public void setCreativeIdentifier(String creativeIdentifier) {
        this.creativeIdentifier = creativeIdentifier;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkPlacement(String networkPlacement) {
        this.networkPlacement = networkPlacement;
    }

    public void setRevenuePrecision(String revenuePrecision) {
        this.revenuePrecision = revenuePrecision;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setWaterfall(String waterfall) {
        this.waterfall = waterfall;
    }
}
