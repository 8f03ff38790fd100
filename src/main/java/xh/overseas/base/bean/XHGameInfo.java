/*
 * Plain data holder for game configuration values; the constructor sets five of the eight fields,
 * while the auto-guest-login flag, language version and language list stay null until their
 * setters run.
 */
package xh.overseas.base.bean;

import java.util.List;

public class XHGameInfo {

    private String num;  //合作游戏id
    private String xfc_icon;  //游戏客户端图标
    /**
     * Kept as a String, unlike is_send_reg_code, so callers must interpret its text themselves.
     */
    private String is_show_float;  //是否显示浮标
    private List<Integer> sns_list;  //支持第三方登录的类型
    private int is_send_reg_code;  //是否发放注册码：1 是

    private String is_auto_guest_login;// 自动游客登录标识
    private String lang_version;// 语言库版本号
    private List<String> language_json;// 语言库数据

    /**
     * Stores sns_list by reference, so later changes to the caller's list show through
     * getSns_list.
     */
    public XHGameInfo(String num, String xfc_icon, String is_show_float, List<Integer> sns_list, int is_send_reg_code){
        this.num = num;
        this.xfc_icon = xfc_icon;
        this.is_show_float = is_show_float;
        this.sns_list = sns_list;
        this.is_send_reg_code = is_send_reg_code;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getXfc_icon() {
        return xfc_icon;
    }

    public void setXfc_icon(String xfc_icon) {
        this.xfc_icon = xfc_icon;
    }

    public String getIs_show_float() {
        return is_show_float;
    }

    public void setIs_show_float(String is_show_float) {
        this.is_show_float = is_show_float;
    }

    public List<Integer> getSns_list() {
        return sns_list;
    }

    public void setSns_list(List<Integer> sns_list) {
        this.sns_list = sns_list;
    }

    /**
     * Treats only the value 1 as true, matching the field's '1 = yes' comment; 0, 2 or any other
     * number gives false.
     */
    public boolean isSendRegCode() {
        return is_send_reg_code == 1;
    }

    public void setIs_send_reg_code(int is_send_reg_code) {
        this.is_send_reg_code = is_send_reg_code;
    }

    /**
     * Returns the raw number, for callers that need values other than the 1 tested by
     * isSendRegCode.
     */
    public int getIs_send_reg_code() {
        return is_send_reg_code;
    }

    public String getIs_auto_guest_login() {
        return is_auto_guest_login;
    }

    public void setIs_auto_guest_login(String is_auto_guest_login) {
        this.is_auto_guest_login = is_auto_guest_login;
    }

    public String getLang_version() {
        return lang_version;
    }

    public void setLang_version(String lang_version) {
        this.lang_version = lang_version;
    }

    public List<String> getLanguage_json() {
        return language_json;
    }

    public void setLanguage_json(List<String> language_json) {
        this.language_json = language_json;
    }
}
