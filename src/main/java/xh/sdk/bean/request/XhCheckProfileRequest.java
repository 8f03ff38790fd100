/*
 * Adds a single "type" field, serialized by Gson, to everything the role-submission request
 * already sends.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

public class XhCheckProfileRequest extends XhSubmitRoleRequest {

    @SerializedName(value = "type")
    private String type;

    public void setType(String type) {
        this.type = type;
    }

}
