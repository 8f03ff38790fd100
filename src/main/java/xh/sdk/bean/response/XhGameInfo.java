/*
 * Holds game configuration read from a JSON response by Gson and turns its raw values into typed
 * answers. Yes/no flags stored as strings are tested by comparing them with a string returned by
 * XhString.decrypt. Integer flags are tested against fixed numbers. getAdMaster turns the
 * ad_master code, and sometimes the ad unit id, into an XhAdPlatform. XhCommon passes that
 * platform and the ad unit id to XhAdCommon.init, and XhAdCommon.showDebug uses the platform again
 * to pick its ad wrapper.
 */
package xh.sdk.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;

public class XhGameInfo {
    @SerializedName("num")
    private String num;
    @SerializedName("xfc_icon")
    private String iconUrl;
    @SerializedName("sns_list")
    private List<Integer> snsList;
    @SerializedName("is_show_float")
    private String isShowFloat;
    @SerializedName("is_auto_guest_login")
    private String isAutoGuestLogin;
    @SerializedName("is_send_reg_code")
    private String isSendRegCode;
    /**
     * The initializer gives 1, so terms count as selected when the JSON omits this key; only the
     * exact value 1 counts as selected.
     */
    @SerializedName("is_selected_explain")
    private int selectTerm = 1;
    /**
     * 1 selects MAX and 2 selects MOBILE_ADS; any other code makes getAdMaster look at adUnitId
     * instead.
     */
    @SerializedName("ad_master")
    private int adMaster = 1;
    /**
     * Besides being read by callers, this is inspected by getAdMaster when ad_master is neither 1
     * nor 2.
     */
    @SerializedName("ad_unit_id")
    private String adUnitId;
    @SerializedName("play_page_key")
    private String playPageKey;
    @SerializedName("event_config")
    private String eventConfig;

    @SerializedName("kefu_url")
    private String kefuUrl;
    @SerializedName("show_pre_dialog")
    private int preDialog = 0;
    @SerializedName("avatar")
    private XhAvatar avatar;
    @SerializedName("language_json")
    private List<String> languageJson;
    @SerializedName("lang_version")
    private String langVersion;
    @SerializedName("def_language")
    private String defLanguage;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public void setSnsList(List<Integer> snsList) {
        this.snsList = snsList;
    }

    /**
     * The raw string from JSON counts as true only when it equals the decrypted marker exactly;
     * any other value reads as false.
     */
    public boolean isShowFloat() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(isShowFloat);
    }

    public void setIsShowFloat(String isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    public boolean isAutoGuestLogin() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(isAutoGuestLogin);
    }

    /**
     * Stores a decrypted string instead of the boolean, because the field keeps the string form
     * that isAutoGuestLogin compares against.
     */
    public void setIsAutoGuestLogin(boolean isAutoGuestLogin) {
        if (isAutoGuestLogin) {
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{}, new byte[]{});
        } else {
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public boolean isSendRegCode() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(isSendRegCode);
    }

    public void setIsSendRegCode(String isSendRegCode) {
        this.isSendRegCode = isSendRegCode;
    }

    public String getLangVersion() {
        return langVersion;
    }

    public void setLangVersion(String langVersion) {
        this.langVersion = langVersion;
    }

    public List<String> getLanguageJson() {
        return languageJson;
    }

    public void setLanguageJson(List<String> languageJson) {
        this.languageJson = languageJson;
    }

    /**
     * Strict equality: a value of 2 or 0 both read as false.
     */
    public boolean isSelectTerm() {
        return selectTerm == 1;
    }

    public void setSelectTerm(int selectTerm) {
        this.selectTerm = selectTerm;
    }

    public void setDefLanguage(String defLanguage) {
        this.defLanguage = defLanguage;
    }

    public String getDefLanguage() {
        return defLanguage;
    }

    /**
     * Maps the numeric code to a platform. For example, adMaster 2 gives MOBILE_ADS. adMaster 0
     * with an empty adUnitId falls to the default branch and gives MAX.
     */
    public XhConstants.XhAdPlatform getAdMaster() {
        switch (adMaster) {
            case 1:
                return XhConstants.XhAdPlatform.MAX;
            case 2:
                return XhConstants.XhAdPlatform.MOBILE_ADS;
            default:
                // The default branch picks MOBILE_ADS only when adUnitId is non-empty and contains
                // the decrypted substring; otherwise it falls back to MAX.
                if (!TextUtils.isEmpty(adUnitId) && adUnitId.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                    return XhConstants.XhAdPlatform.MOBILE_ADS;
                } else {
                    return XhConstants.XhAdPlatform.MAX;
                }
        }
    }

    public void setAdMaster(int adMaster) {
        this.adMaster = adMaster;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getEventConfig() {
        return eventConfig;
    }

    public void setEventConfig(String eventConfig) {
        this.eventConfig = eventConfig;
    }

    public String getKefuUrl() {
        return kefuUrl;
    }

    /**
     * Any non-zero value counts as true, so 2 and -1 both show the dialog, unlike isSelectTerm,
     * which requires exactly 1.
     */
    public boolean showPreDialog() {
        return preDialog != 0;
    }

    public void setPreDialog(int preDialog) {
        this.preDialog = preDialog;
    }

    public XhAvatar getAvatar() {
        return avatar;
    }

    public void setAvatar(XhAvatar avatar) {
        this.avatar = avatar;
    }

    public String getPlayPageKey() {
        return playPageKey;
    }

    public void setPlayPageKey(String playPageKey) {
        this.playPageKey = playPageKey;
    }
}
