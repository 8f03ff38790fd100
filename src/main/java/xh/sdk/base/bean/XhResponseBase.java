/*
 * Gson maps the server's reply envelope onto this generic holder, filling code, msg and data.
 * getJsonStr turns the holder back into JSON through the shared CommonUtils Gson instance.
 */
package xh.sdk.base.bean;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.tool.CommonUtils;

/**
 * 服务端返回: {"code": 0, "msg": "", "data": ...}; code 0 = success
 */
public class XhResponseBase<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getJsonStr() {
        return CommonUtils.sGson.toJson(this);
    }
}
