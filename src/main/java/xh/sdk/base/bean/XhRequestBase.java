/*
 * Serves as a signed JSON request body that carries device, game, channel and attribution fields.
 * Each field is filled from the DevicesCacheHelper singleton when an instance is built. Gson
 * serializes the fields under their SerializedName keys through getJsonStr, and getJsonObject
 * parses that text back into a tree. When OkHttp writes the body, writeTo signs that tree with
 * CommonUtils.genSign, adds the signature as one more property and writes the result as UTF-8
 * JSON.
 */
package xh.sdk.base.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;

/**
 * Field initializers read the cache at construction, so each object reflects the cache at that
 * moment. A packageId or playPage changed later, for example by a deep link, reaches only requests
 * built afterwards. request_id is a new random UUID string for every instance, and device_type is
 * always 1.
 */
public class XhRequestBase extends RequestBody {
    /**
     * 包ID
     */
    @SerializedName("package_id")
    private String packageId = DevicesCacheHelper.getInstance().packageId;

    /**
     * 游戏ID
     */
    @SerializedName("game_id")
    private String gameId = DevicesCacheHelper.getInstance().gameId;

    /**
     * 时间戳
     */
    @SerializedName("time")
    private int time = DevicesCacheHelper.getInstance().getCurrentTime();

    /**
     * 设备类型
     */
    @SerializedName("device_type")
    private int deviceType = 1;

    /**
     * 操作系统
     */
    @SerializedName("device_os")
    private String deviceOs = DevicesCacheHelper.getInstance().deviceOs;

    /**
     * 设备系统号
     */
    @SerializedName("device_system")
    private String deviceSystem = DevicesCacheHelper.getInstance().deviceSystem;
    /**
     * sdk 版本号
     */
    @SerializedName("sdk_version")
    private String sdkVersion = DevicesCacheHelper.getInstance().sdkVersion;

    /**
     * 设备厂商
     */
    @SerializedName("device_factory")
    private String deviceFactory = DevicesCacheHelper.getInstance().deviceFactory;

    /**
     * 设备大小
     */
    @SerializedName("device_screen")
    private String deviceScreen = DevicesCacheHelper.getInstance().deviceScreen;
    /**
     * 网络情况
     */
    @SerializedName("net_work")
    private String netWork = DevicesCacheHelper.getInstance().netWork;

    /**
     * App 版本号
     */
    @SerializedName("app_version_code")
    private int versionCode = DevicesCacheHelper.getInstance().versionCode;
    /**
     * App 版本
     */
    @SerializedName("app_version_name")
    private String versionName = DevicesCacheHelper.getInstance().versionName;

    /**
     * 安卓ID：(非GAID)
     */
    @SerializedName("android_id")
    private String androidId = DevicesCacheHelper.getInstance().androidId;
    /**
     * UUID (非GAID)
     */
    @SerializedName("uuid")
    private String uuid = DevicesCacheHelper.getInstance().androidId;
    /**
     * 渠道号
     */
    @SerializedName("channel")
    private String channel = DevicesCacheHelper.getInstance().channel;
    /**
     * 马甲包下的渠道号
     */
    @SerializedName("channelFlag")
    private String channelFlag = DevicesCacheHelper.getInstance().channelFlag;

    /**
     * 包名
     */
    @SerializedName("package_name")
    private String packageName = DevicesCacheHelper.getInstance().packageName;

    /**
     * oaid
     */
    @SerializedName("oaid")
    private String oaId = DevicesCacheHelper.getInstance().oaId;
    /**
     * 语言
     */
    @SerializedName("language")
    private String language = DevicesCacheHelper.getInstance().language;
    /**
     * 地区
     */
    @SerializedName("area_tag")
    private String areaTag = DevicesCacheHelper.getInstance().areaTag;
    /**
     * 设备号
     */
    @SerializedName("span_id")
    private String spanId = DevicesCacheHelper.getInstance().spanId;

    /**
     * 请求ID
     */
    @SerializedName("request_id")
    private String requestId = UUID.randomUUID().toString().replace(XhString.decrypt("", ""), "");

    /**
     * 设备地区
     */
    @SerializedName("region_id")
    private int regionId = DevicesCacheHelper.getInstance().regionId;

    /**
     * 游玩页面
     */
    @SerializedName("play_page")
    private String playPage = DevicesCacheHelper.getInstance().playPage;

    /**
     * 游戏 营销参数的缓存
     */
    @SerializedName("storefront")
    private String storefront = DevicesCacheHelper.getInstance().storefront;

    /**
     * DeepLink 深度连接
     */
    @SerializedName("deep_link")
    private String deepLink = DevicesCacheHelper.getInstance().oDeepLink;


    //=======================特殊处理

    @Override
    public MediaType contentType() {
        // MediaType.parse returns null instead of throwing when the string is not a well-formed
        // media type. In that case OkHttp sends this body without a Content-Type header.
        return MediaType.parse(XhString.decrypt("", ""));
    }

    /**
     * contentLength is not overridden, so RequestBody's default of -1 (unknown length) applies to
     * this body.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call builds a new tree from the current field values, so the signature always
        // matches the JSON that is written.
        JsonObject jsonObject = getJsonObject();
        // The signature is computed before the sign property is added, so the sign never covers
        // itself.
        String sign = CommonUtils.genSign(jsonObject);
        // JsonObject.addProperty replaces any existing member with the same key. A serialized
        // field that uses this name would therefore be overwritten by the sign.
        jsonObject.addProperty(XhString.decrypt("", ""), sign);
        // The body is compact JSON from JsonObject.toString. It differs from toString only by the
        // added sign.
        sink.writeUtf8(jsonObject.toString());
    }


    //======================工具类方法

    @Override
    public String toString() {
        // Returns the unsigned JSON, which is the same text getJsonStr produces.
        return getJsonStr();
    }

    public String getJsonStr() {
        // Gson reflects on the runtime class, so fields declared in a subclass are serialized
        // together with these fields.
        return CommonUtils.sGson.toJson(this);
    }

    public JsonObject getJsonObject() {
        // The round trip through a string gives a new, separate tree on every call. Adding the
        // sign to that tree never changes this object.
        return CommonUtils.sGson.fromJson(getJsonStr(), JsonObject.class);
    }

}
