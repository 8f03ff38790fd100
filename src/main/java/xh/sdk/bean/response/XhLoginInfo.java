/*
 * Holds a login response read from JSON by Gson: the token, user id, time and sign, account and
 * email, and dialog flags with their messages. It also carries app update prompt data and a nested
 * user record. Integer flags count as true only when they equal 1. String update flags count as
 * true only when they equal a string returned by XhString.decrypt.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.XhString;

public class XhLoginInfo {
    @SerializedName("token")
    private String token;
    @SerializedName("user_id")
    private String userId;
    /**
     * Like isOpenBindWin, isOpenWin and isReg, this integer is read as true only when it is
     * exactly 1; 0, 2 and other values read as false.
     */
    @SerializedName("is_safe")
    private int isSafe;
    @SerializedName("is_open_bind_win")
    private int isOpenBindWin;
    @SerializedName("open_bind_win_msg")
    private String openBindWinMsg;
    @SerializedName("is_open_win")
    private int isOpenWin;
    @SerializedName("win_msg")
    private String winMsg;
    @SerializedName("account")
    private String account;
    @SerializedName("email")
    private String email;
    @SerializedName("is_reg")
    private int isReg;
    @SerializedName("time")
    private String time;
    @SerializedName("sign")
    private String sign;
    /**
     * The update flags stay strings; isUpdate and isForceUpdate compare them with a decrypted
     * marker rather than parsing them.
     */
    @SerializedName("is_update")
    private String upDate;
    @SerializedName("is_force_update")
    private String forceUpdate;
    @SerializedName("show_content")
    private String content;
    @SerializedName("skip_url")
    private String url;
    @SerializedName("sns_list")
    private List<Integer> snsList;
    /**
     * The nested user record comes from the JSON key "out".
     */
    @SerializedName("out")
    private XhUserInfo userInfo;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    public boolean isReg() {
        return isReg == 1;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public boolean getIsSafe() {
        return isSafe == 1;
    }

    public boolean isOpenBindWin() {
        return isOpenBindWin == 1;
    }

    public String getOpenBindWinMsg() {
        return openBindWinMsg;
    }

    public boolean getIsOpenWin() {
        return isOpenWin == 1;
    }

    public String getWinMsg() {
        return winMsg;
    }

    public XhUserInfo getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reports an update only when the raw is_update string matches the decrypted marker exactly;
     * isForceUpdate uses the same test on is_force_update.
     */
    public boolean isUpdate() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(upDate);
    }

    public boolean isForceUpdate() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(forceUpdate);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
