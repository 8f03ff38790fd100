/*
 * Request body sent when a game role is created or levels up, filled only through setters and
 * serialized by Gson under the snake_case names given. It identifies the account (user id and
 * token), the role, its server, its creation time and its level.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;
import xh.sdk.base.bean.XhRequestBase;

/**
 * 角色创建/升级请求
 */
public class XhSubmitRoleRequest extends XhRequestBase {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    /**
     * The creation time is text, so the caller chooses its format, e.g. Unix seconds written as a
     * string.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("role_level")
    private int roleLevel;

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

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
