/*
 * Reports role creation and role level-ups to the server. Each static method reads the role's
 * fields into a map under snake_case keys and posts it with JHHttpClient to the host joined with
 * its own path. Outcomes are only logged through JHDebugUtils; nothing is returned to the caller.
 */
package xh.overseas.jh.model;

import java.util.HashMap;

import xh.overseas.jh.base.bean.JHRoleInfo;
import xh.overseas.jh.base.constants.JHConstants;
import xh.overseas.jh.base.http.JHHttpCallback;
import xh.overseas.jh.base.http.JHHttpClient;
import xh.overseas.jh.base.utils.JHDebugUtils;

public class JHRoleModel {
    public static void create(JHRoleInfo data){
        String userId = data.getUserId();
        String token = data.getToken();
        String serverId = data.getServerId();
        String serverName = data.getServerName();
        String roleId = data.getRoleId();
        String roleName = data.getRoleName();
        String roleCreateTime = data.getRoleCreateTime();
        int roleLevel = data.getRoleLevel();
        // Both methods send the same eight keys; only the endpoint and the log text differ.
        // roleLevel goes in as a boxed Integer, and the other values are Strings.
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",userId);
        map.put("token",token);
        map.put("server_id",serverId);
        map.put("server_name",serverName);
        map.put("role_id",roleId);
        map.put("role_level",roleLevel);
        map.put("role_name",roleName);
        map.put("create_time",roleCreateTime);
        // The server's reply is only logged. A failure is not retried and not reported to the
        // caller.
        JHHttpClient.post(JHConstants.URL_HOST + JHConstants.URL_ROLE_CREATE, map, new JHHttpCallback() {
            @Override
            public void success(String msg) {
                JHDebugUtils.i("角色创角上报成功:"+msg);
            }

            @Override
            public void error(String msg) {
                JHDebugUtils.i("角色创角上报失败:"+msg);
            }
        });
    }

    public static void update(JHRoleInfo data){
        String userId = data.getUserId();
        String token = data.getToken();
        String serverId = data.getServerId();
        String serverName = data.getServerName();
        String roleId = data.getRoleId();
        String roleName = data.getRoleName();
        String roleCreateTime = data.getRoleCreateTime();
        int roleLevel = data.getRoleLevel();
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",userId);
        map.put("token",token);
        map.put("server_id",serverId);
        map.put("server_name",serverName);
        map.put("role_id",roleId);
        map.put("role_level",roleLevel);
        map.put("role_name",roleName);
        map.put("create_time",roleCreateTime);
        // Same payload, posted to the update path, so every level report also carries create_time
        // and the other full role fields.
        JHHttpClient.post(JHConstants.URL_HOST + JHConstants.URL_ROLE_UPDATE, map, new JHHttpCallback() {
            @Override
            public void success(String msg) {
                JHDebugUtils.i("角色升级上报成功:"+msg);
            }

            @Override
            public void error(String msg) {
                JHDebugUtils.i("角色升级上报失败:"+msg);
            }
        });
    }
}
