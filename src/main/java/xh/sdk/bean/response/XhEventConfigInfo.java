/*
 * Holds Adjust event settings read from JSON by Gson. The "Adjust" object becomes a map of strings
 * to strings, and "adjust_appid" becomes a single string.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class XhEventConfigInfo {
    @SerializedName("Adjust")
    private Map<String, String> adjustEventList;
    @SerializedName("adjust_appid")
    private String adjustToken;

    public Map<String, String> getAdjustEventList() {
        return adjustEventList;
    }

    public void setAdjustEventList(Map<String, String> adjustEventList) {
        this.adjustEventList = adjustEventList;
    }

    public String getAdjustToken() {
        return adjustToken;
    }

    public void setAdjustToken(String adjustToken) {
        this.adjustToken = adjustToken;
    }
}
