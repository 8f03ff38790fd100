/*
 * Keeps the logged-in user's state in two places: the id and token in XHBean static fields, and
 * the full login info plus status flags saved through XHSaveDataUtils. login fills both places and
 * logout clears both, while the other methods read the saved record or patch it and save it back.
 * isLogin checks only the saved login_status string, not XHBean. setSnsData and removeSnsData edit
 * the saved list of linked social types in place.
 */
package xh.overseas.sdk.user;

import android.text.TextUtils;

import java.util.List;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHSaveDataUtils;

/**
 * 用户信息管理
 *
 * 保存用户数据并设置给XHBean，注销时清除用户数据
 */
public class XHUserConsole {

    private static XHUserConsole mInstance;

    /**
     * In-memory copy of the login type; when it is empty, getLoginType falls back to the saved
     * value.
     */
    private String loginType;

    private XHUserConsole() {
    }

    public static XHUserConsole getInstance() {
        if (mInstance == null) {
            mInstance = new XHUserConsole();
        }
        return mInstance;
    }

    /**
     * 用户登陆成功调用login 后续的数据完善查询使用getUserInfo
     * 设用户登陆后需要使用的数据置于内存中
     *
     * @param data 登陆信息
     */
    public void login(XHLoginInfo data) {
        XHBean.userId = data.getUser_id();
        XHBean.token = data.getToken();
        XHDebugUtils.i("UserConsole is login...");
        // isLogin treats any non-empty string as logged in; "true" is the value written here.
        XHSaveDataUtils.getInstance().saveData("login_status", "true");
        XHSaveDataUtils.getInstance().saveUserInfo(data);
    }

    /**
     * 清除所有用户的相关登陆信息
     */
    public void logout() {
        XHBean.userId = "";
        XHBean.token = "";
        loginType = "";
        XHDebugUtils.i("UserConsole is logout...");
        // Saving an empty string instead of removing the key is what makes isLogin return false.
        XHSaveDataUtils.getInstance().saveData("login_status", "");
        XHSaveDataUtils.getInstance().saveData("login_type", "");
        // Methods that dereference getUserInfo without a check, such as setSnsData, depend on what
        // the store returns after null is saved here.
        XHSaveDataUtils.getInstance().saveUserInfo(null);
    }

    public XHLoginInfo getUserInfo() {
        return XHSaveDataUtils.getInstance().getUserInfo();
    }

    /**
     * 重新设置邮箱地址
     *
     * @param email
     */
    public void setEmail(String email) {
        XHLoginInfo userInfo = XHSaveDataUtils.getInstance().getUserInfo();
        // Both checks return silently, so nothing happens when no user is saved, and an empty
        // email never overwrites the stored one.
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(email)) {
            return;
        }
        userInfo.setEmail(email);
        XHSaveDataUtils.getInstance().saveUserInfo(userInfo);
    }

    /**
     * 是否已经登陆
     *
     * @return
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(XHSaveDataUtils.getInstance().readData("login_status"));
    }

    public String getLoginType() {
        // Example: after a restart loginType is null, so the value saved earlier by setLoginType
        // is read back from storage.
        if (TextUtils.isEmpty(loginType)) {
            return XHSaveDataUtils.getInstance().readData("login_type");
        }
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
        XHSaveDataUtils.getInstance().saveData("login_type", loginType);
    }

    public boolean getIsSwithchAccount() {
        // Any non-empty saved value reads as true; saving an empty string through
        // setIsSwithchAccount turns it off.
        return !TextUtils.isEmpty(XHSaveDataUtils.getInstance().readData("is_switch_account"));
    }

    public void setIsSwithchAccount(String isSwith) {
        XHSaveDataUtils.getInstance().saveData("is_switch_account", isSwith);
    }

    /**
     * 绑定第三方后，本地进行绑定
     *
     * @param type
     */
    public void setSnsData(int type) {
        XHLoginInfo userInfo = getUserInfo();
        List<Integer> sns_list = userInfo.getSns_list();
        // Adds without checking for duplicates, so binding the same type twice stores it twice;
        // getSns_list must return a non-null, mutable list.
        sns_list.add(type);
        userInfo.setSns_list(sns_list);
        XHSaveDataUtils.getInstance().saveUserInfo(userInfo);
    }

    /**
     * 解绑后删除绑定第三方
     *
     * @param type
     */
    public void removeSnsData(int type) {
        XHLoginInfo userInfo = getUserInfo();
        List<Integer> sns_list = userInfo.getSns_list();
        // Integer.valueOf selects remove(Object), which deletes the first matching value. Example:
        // for [2, 5] and type 5 the result is [2], whereas remove(5) would remove by index and
        // throw IndexOutOfBoundsException.
        sns_list.remove(Integer.valueOf(type));
        userInfo.setSns_list(sns_list);
        XHSaveDataUtils.getInstance().saveUserInfo(userInfo);
    }
}
