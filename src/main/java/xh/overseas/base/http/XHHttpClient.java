/*
 * Sends signed form-encoded POST requests and turns the JSON reply into a callback. post starts a
 * new thread, so it returns at once and the callback runs on that worker thread. On the worker,
 * getParams merges the caller's map with common app and device fields from XHBean, drops empty
 * values and adds an MD5 signature. convertStringParamter then encodes the map as the request
 * body. The reply is read only on HTTP 200 and parsed as JSON. A "code" of 0 yields success with
 * the "data" text, and any other code, or any exception, yields error.
 */
package xh.overseas.base.http;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHMD5;
import xh.overseas.base.utils.XHUtil;

public abstract class XHHttpClient {

    /**
     * markUrl must be an absolute URL, since new URL rejects a bare path with an exception that
     * reaches error. The caller's map is copied, not changed.
     */
    public static void post(final String markUrl, final HashMap<String, Object> data, final XHHttpCallback callback) {
        XHDebugUtils.i("请求地址:" + markUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(markUrl);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    // Connecting and reading each have their own 30000 ms (30 s) limit. A timeout
                    // throws and ends in error with the exception text.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(30000);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    httpURLConnection.connect();
                    // The parameters, including the time stamp, are built only after the
                    // connection opens, so the time reflects the send.
                    HashMap<String, Object> dataParams = getParams(data);
                    String params = convertStringParamter(dataParams);
                    XHDebugUtils.i("Http Params:" + params);
                    OutputStream out = httpURLConnection.getOutputStream();
                    // URLEncoder output is plain ASCII, so the default charset that getBytes uses
                    // does not alter the body.
                    out.write(params.getBytes());
                    out.flush();
                    out.close();
                    int code = httpURLConnection.getResponseCode();
                    // For any status other than 200, this stays "". new JSONObject("") then
                    // throws, so the caller gets error with the JSONException text, not the HTTP
                    // status.
                    String resultData = "";
                    if (code == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(
                                httpURLConnection.getInputStream()));
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            // Each line is re-joined with "\n", which JSON parsing ignores between
                            // tokens.
                            resultData += line + "\n";
                        }
                        reader.close();
                    }
                    httpURLConnection.disconnect();
                    JSONObject jsonObject = new JSONObject(resultData);
                    Integer resultCode = jsonObject.getInt(XHConstant.XH_CODE);
                    if (resultCode == 0) {
                        XHDebugUtils.i(markUrl + "的返回数据:" + resultData);
                        // optString turns a nested value into its text. For example,
                        // {"code":0,"data":{"uid":1}} passes {"uid":1} as a string.
                        callback.success(jsonObject.optString("data", ""));
                    } else {
                        XHDebugUtils.i(markUrl + "的返回数据:" + resultData);
                        callback.error(jsonObject.optString(XHConstant.XH_MSG, ""));
                    }
                } catch (Exception e) {
                    XHDebugUtils.e(e.toString());
                    // The message is the exception class name followed by its detail, for example
                    // a SocketTimeoutException after 30 s.
                    callback.error(e.toString());
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Joins URL-encoded entries as key=value with &. For example, {a=1, b=x&y} gives "a=1&b=x%26y"
     * or "b=x%26y&a=1", since HashMap order is unspecified; an empty map gives "".
     */
    private static String convertStringParamter(HashMap<String, Object> parameter) throws UnsupportedEncodingException {
        StringBuilder stringBuffer = new StringBuilder();
        for (String key : parameter.keySet()) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append("&");
            }
            stringBuffer.append(URLEncoder.encode(key, "UTF-8")).append("=")
                    .append(URLEncoder.encode(String.valueOf(parameter.get(key)), "UTF-8"));
        }

        return stringBuffer.toString();
    }

    /**
     * The common fields are put after putAll, so they win over caller keys with the same name. For
     * example, a caller's game_id is replaced by XHBean.game_id.
     */
    private static HashMap<String, Object> getParams(HashMap<String, Object> data) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(data);
        params.put(XHConstant.XH_PACKAGE_NAME, XHBean.package_name);
        params.put(XHConstant.XH_PACKAGE_ID, XHBean.package_id);
        params.put(XHConstant.XH_CHANNEL, XHBean.channel);
        params.put(XHConstant.XH_CHANNEL_FLAG, XHBean.channelFlag);
        params.put(XHConstant.XH_GAME_ID, XHBean.game_id);
        params.put(XHConstant.XH_LANGUAGE, XHBean.language);
        params.put(XHConstant.XH_OAID, XHBean.oaid);
        // Concatenating with "" forces a String. A null becomes the text "null", which the filter
        // below then removes.
        params.put(XHConstant.XH_DEVICE_TYPE, XHBean.device_type + "");
        params.put(XHConstant.XH_IMEI, XHBean.imei);
        params.put(XHConstant.XH_IMEI2, XHBean.imei2);
        params.put(XHConstant.XH_MEID, XHBean.meid);
        params.put(XHConstant.XH_ANDROID_ID, XHBean.android_id);
        params.put(XHConstant.XH_DEVICE_OS, XHBean.device_os);
        params.put(XHConstant.XH_DEVICE_SYSTEM, XHBean.device_system);
        params.put(XHConstant.XH_SDK_VERSION, XHBean.sdk_version);
        params.put(XHConstant.XH_DEVICE_FACTORY, XHBean.device_factory);
        params.put(XHConstant.XH_DEVICE_SCREEN, XHBean.device_screen);
        params.put(XHConstant.XH_VERSION_CODE, XHBean.app_version_code);
        params.put(XHConstant.XH_VERSION_NAME, XHBean.app_version_name);
        params.put(XHConstant.XH_NETWORK, XHBean.net_work);
        params.put(XHConstant.XH_TIME, XHUtil.getTimeStamp());
        params.put(XHConstant.XH_AREA_TAG, XHBean.areaTag);

        // drop empty values so they are neither sent nor signed
        while (params.values().remove(null))
            ;
        // Each remove call deletes only one matching value and returns true, so the loop repeats
        // until no entry is left. Only String "" matches here, so a numeric 0 stays in the map.
        while (params.values().remove(""))
            ;
        // This drops the literal text "null", such as the value produced by the concatenation
        // above, as well as any caller value spelled that way.
        while (params.values().remove("null"))
            ;

        // The signature is computed after filtering, so dropped values are not part of its input.
        // The result is then added last under SIGN.
        params.put(XHConstant.SIGN, XHMD5.md5(params, XHBean.appKey));
        return params;
    }

}
