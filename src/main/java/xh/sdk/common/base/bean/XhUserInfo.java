/*
 * Login result parsed by Gson from JSON, with snake_case keys mapped onto public String fields
 * through SerializedName. Every field is kept as raw text; only getIsReg turns one of them into a
 * boolean, by comparing it with a decrypted constant. toString builds a labelled dump of all
 * thirteen fields.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

import xh.sdk.common.base.XhString;

public class XhUserInfo {

    @SerializedName("token")
    public String token;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("channel")
    public String channel;

    @SerializedName("channel_flag")
    public String channelFlag;

    @SerializedName("channel_openid")
    public String channelOpenid;

    @SerializedName("time")
    public String time;

    @SerializedName("sign")
    public String sign;

    @SerializedName("is_reg")
    public String isReg;

    @SerializedName("area_tag")
    public String areaTag;

    @SerializedName("is_zd")
    public String isZd;

    @SerializedName("reg_time")
    public String regTime;

    @SerializedName("reg_area_tag")
    public String regAreaTag;

    @SerializedName("reg_is_zd")
    public String regIsZd;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public String getChannelOpenid() {
        return channelOpenid;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    /**
     * equals is called on the decrypted constant rather than on isReg, so a null or missing is_reg
     * yields false instead of throwing.
     */
    public boolean getIsReg() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(isReg);
    }

    public String getAreaTag() {
        return areaTag;
    }

    /**
     * isZd and regIsZd come back as raw strings, unlike isReg, so callers must interpret them
     * themselves.
     */
    public String getIsZd() {
        return isZd;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getRegAreaTag() {
        return regAreaTag;
    }

    public String getRegIsZd() {
        return regIsZd;
    }

    @Override
    public String toString() {
        // Each field is preceded by a decrypted label and followed by a single quote, and a
        // closing brace ends the text; null fields print as "null". The output includes token and
        // sign, so anything that prints it exposes those values too.
        return XhString.decrypt(new byte[]{}, new byte[]{}) + token + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + userId + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + channel + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + channelFlag + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + channelOpenid + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + time + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + sign + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + isReg + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + areaTag + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + isZd + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + regTime + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + regAreaTag + '\'' +
                XhString.decrypt(new byte[]{}, new byte[]{}) + regIsZd + '\'' +
                '}';
    }
}
