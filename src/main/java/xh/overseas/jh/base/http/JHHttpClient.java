/*
 * Sends form-encoded POST requests, starting a new background thread for each call, and reports
 * the JSON outcome through JHHttpCallback. The caller's data is merged with shared fields from
 * JHConstants by getParams, which also drops empty values, adds a timestamp and signs the set with
 * JHMD5. convertStringParamter then URL-encodes that set into the body. A response whose code is 0
 * yields its data field; any other code, a non-200 status or an exception yields an error.
 * Callbacks run on the worker thread, not on the caller's thread.
 */
package xh.overseas.jh.base.http;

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
import xh.overseas.jh.base.constants.JHConstants;
import xh.overseas.jh.base.utils.JHDebugUtils;
import xh.overseas.jh.base.utils.JHMD5;
import xh.overseas.jh.base.utils.JHUtil;

public abstract class JHHttpClient {

    /**
     * markUrl must be a complete URL. The method returns at once, and the result arrives later
     * through callback.
     */
    public static void post(final String markUrl, final HashMap<String, Object> data, final JHHttpCallback callback) {
        JHDebugUtils.i("请求地址:" + markUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(markUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.connect();
                    // Parameters are built inside the thread, so the timestamp and signature
                    // reflect when the request is actually sent.
                    HashMap<String, Object> parmMap = getParams(data);
                    String params = convertStringParamter(parmMap);
                    JHDebugUtils.i(url + "Http Params:" + params);
                    OutputStream ot = connection.getOutputStream();
                    // URL encoding leaves only ASCII characters, so the platform charset used by
                    // getBytes does not change the body.
                    ot.write(params.getBytes());
                    ot.flush();
                    ot.close();
                    String lines = "";
                    // On a non-200 status, lines stays empty; new JSONObject("") then throws, and
                    // the catch block reports that as an error.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            lines += line + "\n";
                        }
                        reader.close();
                    }
                    connection.disconnect();
                    JSONObject result = new JSONObject(lines);
                    // A body without a numeric code field throws here and also ends in the error
                    // path.
                    if (result.getInt("code") == 0) {
                        JHDebugUtils.i(markUrl + "的返回数据:" + lines);
                        //成功
                        callback.success(result.optString("data", ""));
                    } else {
                        JHDebugUtils.i(markUrl + "的返回数据:" + lines);
                        // The error callback receives the whole raw response body, not just a
                        // message.
                        callback.error(lines);
                    }
                } catch (Exception e) {
                    JHDebugUtils.i(e.toString());
                    // A timeout after 30 seconds on connect or read arrives here as the
                    // exception's text.
                    callback.error(e.toString());
                } finally {
                    if (connection != null) {
                        // Runs on every path, so the connection is also released when an exception
                        // skips the earlier disconnect.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Joins entries as key=value pairs separated by &, with both sides UTF-8 URL-encoded; for
     * example, {"a b": 1} becomes "a+b=1". Entries appear in HashMap order, which is harmless
     * because the signature sorts keys itself.
     */
    private static String convertStringParamter(HashMap<String, Object> parameters) throws UnsupportedEncodingException {
        StringBuilder buf = new StringBuilder();
        for (String key : parameters.keySet()) {
            if (buf.length() != 0) {
                buf.append("&");
            }
            buf.append(URLEncoder.encode(key, "UTF-8"))
                    .append("=")
                    .append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
        }
        return buf.toString();
    }

    /**
     * Caller entries are copied first, so shared fields overwrite any caller keys with the same
     * names.
     */
    private static HashMap<String, Object> getParams(HashMap<String, Object> data) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(data);
        params.put(JHConstants.XH_PACKAGE_NAME, JHConstants.package_name);
        params.put(JHConstants.XH_PACKAGE_ID, JHConstants.package_id);
        params.put(JHConstants.XH_CHANNEL, JHConstants.channel);
        params.put(JHConstants.XH_CHANNEL_FLAG, JHConstants.channelFlag);
        params.put(JHConstants.XH_GAME_ID, JHConstants.game_id);
        params.put(JHConstants.XH_LANGUAGE, JHConstants.language);
        params.put(JHConstants.XH_DEVICE_TYPE, JHConstants.device_type + "");
        params.put(JHConstants.XH_IMEI, JHConstants.imei);
        params.put(JHConstants.XH_OAID, JHConstants.oaid);
        params.put(JHConstants.XH_IMEI2, JHConstants.imei2);
        params.put(JHConstants.XH_MEID, JHConstants.meid);
        params.put(JHConstants.XH_ANDROID_ID, JHConstants.android_id);
        params.put(JHConstants.XH_DEVICE_OS, JHConstants.device_os);
        params.put(JHConstants.XH_DEVICE_SYSTEM, JHConstants.device_system);
        params.put(JHConstants.XH_SDK_VERSION, JHConstants.sdk_version);
        params.put(JHConstants.XH_DEVICE_FACTORY, JHConstants.device_factory);
        params.put(JHConstants.XH_DEVICE_SCREEN, JHConstants.device_screen);
        params.put(JHConstants.XH_VERSION_CODE, JHConstants.app_version_code);
        params.put(JHConstants.XH_VERSION_NAME, JHConstants.app_version_name);
        params.put(JHConstants.XH_NETWORK, JHConstants.net_work);
        params.put(JHConstants.XH_TIME, JHUtil.getTimeStamp());
        params.put("area_tag", XHBean.areaTag);

        while (params.values().remove(null)) ;
        while (params.values().remove("")) ;
        while (params.values().remove("null")) ;
        // The preceding loops remove one matching entry per call until none is left, which drops
        // null, "" and "null" values. The signature is computed after that, so the signed set
        // equals the sent set, and the sign entry is added last so it never hashes itself.
        params.put(JHConstants.SIGN, JHMD5.md5(params, JHConstants.appKey));
        return params;
    }
}
