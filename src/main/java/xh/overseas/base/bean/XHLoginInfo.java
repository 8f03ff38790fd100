/*
 * Holds the fields of one login result: user and account ids, token, timestamp, signature, email,
 * channel details, supported third-party login types and popup settings. The constructor fills all
 * sixteen fields at once; each then has its own getter and setter, with no checks and no derived
 * values.
 */
package xh.overseas.base.bean;

import java.util.List;

public class XHLoginInfo {

    private String user_id; //用户编号
    private String account;            // 账号 id
    private String token; //登录令牌
    /**
     * Timestamp kept as text; no parsing or range check happens here, so any string, including
     * null, is accepted.
     */
    private String time; //登录时返回的时间戳
    private String sign; //登录签名
    /**
     * String flag stored and returned unchanged; callers decide how its text is read.
     */
    private String is_reg;
    private String email;              //用户邮箱
    private String channel; //渠道号
    private String channel_flag; //渠道英文简称
    private String channel_openid; //登录用户 openid
    /**
     * The list reference is stored as given, so the caller's later edits to it show through
     * getSns_list.
     */
    private List<Integer> sns_list; //支持第三方登录的类型
    /**
     * Popup switch kept as a String; open_bind_win_msg holds the popup's text.
     */
    private String is_open_bind_win;   // 是否开启绑定弹窗
    private String open_bind_win_msg; // 弹窗文案
    /**
     * The only int field; the constructor takes it last as isSafe, after the message strings,
     * although it is declared before is_open_win.
     */
    private int is_safe;//是否认证
    private String is_open_win;        //是否开启活动弹窗
    private String win_msg;            //活动弹窗文案

    /**
     * Parameter order differs from field order: token comes before user_id and account, and isSafe
     * comes last, so positional calls must follow this signature, not the field list. Swapping two
     * adjacent String arguments still compiles, because fifteen of the sixteen parameters are
     * Strings or a list.
     */
    public XHLoginInfo(String token, String user_id, String account, String time, String sign, String is_reg, String email, String channel, String channel_flag, String channel_openid, List<Integer> sns_list, String is_open_bind_win, String open_bind_win_msg, String is_open_win, String win_msg, int isSafe) {
        this.token = token;
        this.user_id = user_id;
        this.account = account;
        this.time = time;
        this.sign = sign;
        this.is_reg = is_reg;
        this.email = email;
        this.channel = channel;
        this.channel_flag = channel_flag;
        this.channel_openid = channel_openid;
        this.sns_list = sns_list;
        this.is_open_bind_win = is_open_bind_win;
        this.open_bind_win_msg = open_bind_win_msg;
        this.is_open_win = is_open_win;
        this.win_msg = win_msg;
        this.is_safe = isSafe;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel_flag() {
        return channel_flag;
    }

    public void setChannel_flag(String channel_flag) {
        this.channel_flag = channel_flag;
    }

    public String getChannel_openid() {
        return channel_openid;
    }

    public void setChannel_openid(String channel_openid) {
        this.channel_openid = channel_openid;
    }

    public List<Integer> getSns_list() {
        return sns_list;
    }

    public void setSns_list(List<Integer> sns_list) {
        this.sns_list = sns_list;
    }

    public String getIs_open_bind_win() {
        return is_open_bind_win;
    }

    public void setIs_open_bind_win(String is_open_bind_win) {
        this.is_open_bind_win = is_open_bind_win;
    }

    public String getOpen_bind_win_msg() {
        return open_bind_win_msg;
    }

    public void setOpen_bind_win_msg(String open_bind_win_msg) {
        this.open_bind_win_msg = open_bind_win_msg;
    }

    public int getIs_safe() {
        return is_safe;
    }

    public void setIs_safe(int is_safe) {
        this.is_safe = is_safe;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIs_open_win() {
        return is_open_win;
    }

    public void setIs_open_win(String is_open_win) {
        this.is_open_win = is_open_win;
    }

    public String getWin_msg() {
        return win_msg;
    }

    public void setWin_msg(String win_msg) {
        this.win_msg = win_msg;
    }
}
