/*
 * Mutable description of a player's role on a server. isValid decides whether the filled fields
 * are complete: it always requires four text fields, and dataType adds one extra rule when it is 1
 * or 2.
 */
package xh.sdk.common.base.bean;

import android.text.TextUtils;

public class XhRoleInfo {

    public String serverName;
    public String serverId;
    public String roleId;
    public String roleName;

    public int roleLevel;
    public int dataType;
    public String roleCreateTime;

    /**
     * Defaults to 0 and plays no part in isValid.
     */
    public int regionId = 0;

    /**
     * True for any non-null, non-empty string, so whitespace-only text still counts as present.
     */
    public final boolean hasText(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Starts from the four required names and ids; any one null or empty makes the result false
     * regardless of the rules below.
     */
    public boolean isValid() {
        boolean result = hasText(serverName)
                && hasText(roleId)
                && hasText(roleName)
                && hasText(serverId);

        // With dataType 1 a creation time is also required. For example, with all four fields set
        // but roleCreateTime empty, the result is false.
        if (dataType == 1 && !hasText(roleCreateTime)) {
            result = false;
        }

        // With dataType 2 a level of 0 fails, but a negative level passes because only zero is
        // tested. Any other dataType value gets only the four-field check.
        if (dataType == 2 && roleLevel == 0) {
            result = false;
        }

        return result;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}
