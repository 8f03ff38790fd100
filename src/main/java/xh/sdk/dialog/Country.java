/*
 * Gson fills one entry of a dialling-code list: a grouping key, the country name and its dial
 * code, read through getters only.
 */
package xh.sdk.dialog;

import com.google.gson.annotations.SerializedName;

/**
 * 区号列表项
 */
public class Country {
    @SerializedName("group")
    private String group;
    @SerializedName("name")
    private String name;
    @SerializedName("dial_code")
    private String dialCode;

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }
}
