/*
 * Builds a multipart form upload for a role profile. Caller-set fields and device or app values
 * copied from DevicesCacheHelper are serialized with Gson and flattened into a string map. A time
 * value, a random id and a signature are then added, the map becomes form parts, and optional
 * image bytes go in as a file part. The cached values and request_id are copied once, at
 * construction, so later changes in DevicesCacheHelper are not seen. Setters must run before
 * buildGameMultipartBody, which recomputes the time, random id and signature on every call.
 */
package xh.sdk.bean.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.tool.XhImageHelper;

public class XhProfileRequest {
    @SerializedName(value = "user_id")
    private String userId;
    @SerializedName(value = "server_id")
    private String serverId;
    @SerializedName(value = "server_name")
    private String serverName;
    @SerializedName(value = "role_id")
    private String roleId;
    @SerializedName(value = "role_name")
    private String roleName;
    /**
     * A primitive that Gson writes even when unset, so role_level is sent as "0" if setRoleLevel
     * was never called.
     */
    @SerializedName(value = "role_level")
    private int roleLevel;
    @SerializedName(value = "create_time")
    private String createTime;
    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "package_id")
    private String packageId = DevicesCacheHelper.getInstance().packageId;
    @SerializedName(value = "game_id")
    private String gameId = DevicesCacheHelper.getInstance().gameId;
    @SerializedName(value = "time")
    private int time = DevicesCacheHelper.getInstance().getCurrentTime();

    @SerializedName("device_type")
    private int deviceType = 1;
    @SerializedName(value = "device_os")
    private String deviceOs = DevicesCacheHelper.getInstance().deviceOs;
    @SerializedName("device_system")
    private String deviceSystem = DevicesCacheHelper.getInstance().deviceSystem;
    @SerializedName(value = "sdk_version")
    private String sdkVersion = DevicesCacheHelper.getInstance().sdkVersion;
    @SerializedName("device_factory")
    private String deviceFactory = DevicesCacheHelper.getInstance().deviceFactory;
    @SerializedName("device_screen")
    private String deviceScreen = DevicesCacheHelper.getInstance().deviceScreen;
    @SerializedName(value = "net_work")
    private String netWork = DevicesCacheHelper.getInstance().netWork;
    @SerializedName(value = "app_version_code")
    private int versionCode = DevicesCacheHelper.getInstance().versionCode;
    @SerializedName(value = "app_version_name")
    private String versionName = DevicesCacheHelper.getInstance().versionName;
    @SerializedName(value = "android_id")
    private String androidId = DevicesCacheHelper.getInstance().androidId;
    /**
     * Filled from the same cached androidId as android_id.
     */
    @SerializedName(value = "uuid")
    private String uuid = DevicesCacheHelper.getInstance().androidId;
    @SerializedName(value = "channel")
    private String channel = DevicesCacheHelper.getInstance().channel;
    @SerializedName(value = "channelFlag")
    private String channelFlag = DevicesCacheHelper.getInstance().channelFlag;
    @SerializedName(value = "package_name")
    private String packageName = DevicesCacheHelper.getInstance().packageName;
    @SerializedName(value = "oaid")
    private String oaId = DevicesCacheHelper.getInstance().oaId;
    @SerializedName(value = "language")
    private String language = DevicesCacheHelper.getInstance().language;
    @SerializedName(value = "area_tag")
    private String areaTag = DevicesCacheHelper.getInstance().areaTag;
    @SerializedName(value = "span_id")
    private String spanId = DevicesCacheHelper.getInstance().spanId;
    /**
     * A random UUID string with every occurrence of the decrypted text removed, fixed for the life
     * of this object.
     */
    @SerializedName(value = "request_id")
    private String requestId = UUID.randomUUID().toString().replace(xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{}), "");
    @SerializedName(value = "region_id")
    private int regionId = DevicesCacheHelper.getInstance().regionId;
    /**
     * Transient, so Gson leaves it out of the JSON map and it travels only as the image part.
     */
    private transient byte[] imageBytes;

    public XhProfileRequest() {
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public MultipartBody buildGameMultipartBody() throws IOException {
        Gson gson = new Gson();

        // 显式指定为 MultipartBody.FORM，避免默认的 "mixed"
        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM);

        // Serializing this object and reading it back as Map<String,String> turns every field into
        // a string keyed by its serialized name. Gson skips null fields by default, so unset
        // strings produce no entry, while ints appear as text such as "1" for device_type.
        String json = gson.toJson(this);
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());


        // The signature is computed over the map at this point, including entries with empty
        // values that the loop below then leaves out of the body.
        addParameters(map);

        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                // 防止null值导致请求失败，可根据实际需求决定是否跳过
                if (value != null && !value.isEmpty()) {
                    builder.addFormDataPart(key, value);
                }
            }
        }
        // The file name joins a decrypted prefix, the current milliseconds and a decrypted suffix,
        // so each build call gives a new name.
        if (imageBytes != null && imageBytes.length > 0) {
            builder.addPart(
                XhImageHelper.getInstance().bitmapToMultipartPart(
                    imageBytes,
                    xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{}),
                    xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{})
                )
            );
        }


        return builder.build();

    }


    private void addParameters(Map<String, String> parameters) {
        // put replaces any earlier entry under the same key, so these computed values take
        // precedence over a JSON field with a matching name.
        parameters.put(xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().getCurrentTime() + "");
        parameters.put(xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{}), UUID.randomUUID().toString().replace(xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{}), ""));
        // The order matters: the sign is computed after the two entries above are in the map, and
        // it is stored only afterwards, so it is never part of its own input.
        String sign = CommonUtils.genSign(parameters);
        parameters.put(xh.sdk.common.base.XhString.decrypt(new byte[]{}, new byte[]{}), sign);
    }
}
