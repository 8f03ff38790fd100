package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 头像裁剪参数: width and height in px, quality 0-100, maxsize in KB (defaults when the game info has none)
 */
public class XhAvatar {
    @SerializedName("width")
    private int with = 256;
    @SerializedName("height")
    private int height = 256;
    @SerializedName("quality")
    private int quality = 90;
    @SerializedName("maxsize")
    private int maxsize = 1024;

    public int getWith() {
        return with;
    }

    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }

    public int getMaxsize() {
        return maxsize;
    }
}
