/*
 * Supplies localized strings from a JSON object that maps each key to an object of per-language
 * values, picked by the lowercased XHBean.language tag. init first loads the bundled default file.
 * It then replaces those defaults with either the cached download in the app files directory, when
 * the saved version matches, or a fresh server copy, which is written to the cache and records the
 * new version. getString reloads the defaults if nothing is loaded and returns the key itself when
 * no value is found. A Context must be set through init or setDefaultContext before initDefault
 * can read the bundled file.
 */
package xh.overseas.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.http.XHHttpClient;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHFileUtils;
import xh.overseas.base.utils.XHSaveDataUtils;
import xh.overseas.report.AliErrorReport;
import xh.overseas.report.AliReport;

public class XHLanguageHelper {

    /**
     * The same name is used for the bundled default file and for the cached download under
     * FILE_PATH in the files directory.
     */
    private static final String FILE_NAME = "xh_language_default.json";
    private static final String FILE_PATH = "XH_GAME";

    private Context mContext;
    private static final String LANGUAGE_VERSION_KEY = "language_version";
    private String mLangeAreaTag;
    private JSONObject mLangeJson;


    public static XHLanguageHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void setDefaultContext(Context context) {
        mContext = context;
    }

    /**
     * 同步语言数据
     */
    public void init(final Context context, final String version) {
        // localVersion is compared with equals below, so a null from readData would throw there.
        String localVersion = XHSaveDataUtils.getInstance().readData(LANGUAGE_VERSION_KEY);
        mContext = context;
        mLangeAreaTag = XHBean.language;
        // XHBean.language must be non-null, and per-language keys in the JSON must be lowercase to
        // match.
        mLangeAreaTag = mLangeAreaTag.toLowerCase();
        File file = new File(FILE_PATH, FILE_NAME);
        File cacheFile = new File(context.getFilesDir(), file.getPath());

        // Creates the XH_GAME directory so that the FileWriter used after a download can create
        // the cache file.
        cacheFile.getParentFile().mkdirs();
        //初始化默认语言
        initDefault();
        // A version mismatch always goes to the network, even when a cache file exists; the
        // defaults loaded just above stay in use until the download succeeds.
        if (!localVersion.equals(version)) {
            AliReport.getInstance().eventReport("language_up_date_" + version);
            getLanguageFromNet(cacheFile, version);
            return;
        }
        if (cacheFile.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(cacheFile))) {
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                XHDebugUtils.d("XHLangeHelper : " + stringBuilder);
                mLangeJson = new JSONObject(stringBuilder.toString());
                AliReport.getInstance().eventReport("language_init_from_file_success");
            } catch (Exception e) {
                XHDebugUtils.e("XHLangeHelper file.exists : " + e.getMessage());
                AliErrorReport.getInstance().errorReport("absoluteFile:" + file, "读取本地缓存失败：" + e.getMessage());
                //初始化失败，删除文件，再次初始化
                cacheFile.delete();
                // On the retry the file is gone and the version still matches, so the else branch
                // downloads and the recursion stops after one level.
                init(context, version);
            }
        } else {
            // 缓存文件不存在
            getLanguageFromNet(cacheFile, version);
        }
    }

    private void getLanguageFromNet(final File file, final String version) {
        AliReport.getInstance().eventReport("language_from_net");
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", "andorid");
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_API_LANG_ANDROID, params, new XHHttpCallback() {
            @Override
            public void success(String result) {
                // FileWriter empties the cache file as soon as it opens, and the version is saved
                // only after the whole write, so a parse or write failure never records the new
                // version.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                    mLangeJson = new JSONObject(result);
                    int start = 0;
                    int length = result.length();
                    while (start < length) {
                        // Writes in slices of at most 1024 characters; for example, 2500
                        // characters go out as 0–1024, 1024–2048 and 2048–2500.
                        int end = Math.min(start + 1024, length);
                        writer.write(result.substring(start, end));
                        start = end;
                    }
                    writer.flush();
                    XHSaveDataUtils.getInstance().saveData(LANGUAGE_VERSION_KEY, version);
                    XHDebugUtils.d("XHLangeHelper form URL_API_LANG_ANDROID: " + mLangeJson.toString());
                    AliReport.getInstance().eventReport("language_from_net_success");
                } catch (Exception e) {
                    // 捕获Exception覆盖其他错误
                    XHDebugUtils.e("XHLangeHelper : " + e.getMessage());
                    AliErrorReport.getInstance().errorReport(XHConstant.URL_API_LANG_ANDROID, e.getMessage());
                }
            }

            @Override
            public void error(String errorMsg) {
                // Network errors are only logged; whatever mLangeJson already holds stays in use.
                XHDebugUtils.e("XHLangeHelper error : " + errorMsg);
            }
        });
    }

    public String getString(String key) {
        return getString(key, mLangeAreaTag);
    }

    private String getString(String key, String areaTag) {
        if (mLangeJson == null) {
            // Fallback for calls made before init has loaded anything or after a failed load; it
            // needs mContext to be set already.
            initDefault();
        }
        String value = "";
        if (mLangeJson != null) {
            JSONObject langObject = mLangeJson.optJSONObject(key);
            if (langObject != null) {
                value = langObject.optString(areaTag);
            }
        }
        // Example: a key with no entry, or no value for the current tag, comes back as the key
        // string itself.
        return TextUtils.isEmpty(value) ? key : value;
    }

    private void initDefault() {
        try {
            String json = XHFileUtils.readFile(mContext, FILE_NAME);
            mLangeJson = new JSONObject(json);
        } catch (JSONException e) {
            XHDebugUtils.e("获取默认语言 出错");
            AliErrorReport.getInstance().errorReport("initDefaultLanguage", "获取默认语言出错：" + e.getMessage());
        }

    }

    //懒汉式单例
    private static class InnerHolder {
        /**
         * The JVM creates the instance when getInstance first touches InnerHolder, and class
         * initialization makes that creation thread-safe.
         */
        private static final XHLanguageHelper sInstance = new XHLanguageHelper();
    }
}
