/*
 * Serves localized strings from a JSON table that maps each key to an object of language-tag
 * values, and sets right-to-left layout on EditTexts whose hint needs it. The table comes from one
 * of three places. checkCacheFile loads a cached file in the files directory when the version
 * stored in SpHelper matches. upCacheFile stores a fresh table and its version. Otherwise the
 * first lookup reads an assets file. Lookups use the device language from DevicesCacheHelper and
 * fall back to sDefLanguage, a decrypted fixed tag, and finally the key itself.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class LanguageHelper {
    private static final String LANGUAGE_VERSION_KEY = XhString.decrypt("", "");
    private static final String FILE_NAME = XhString.decrypt("", "");
    private static final String FILE_PATH = XhString.decrypt("", "");

    /**
     * Static, so setDefLanguage changes fallback for every later lookup in the process.
     */
    private static String sDefLanguage = XhString.decrypt("", "");
    private String mLangeAreaTag;
    private JsonObject mLangeJson;


    private static class InnerHolder {
        private static final LanguageHelper sInstance = new LanguageHelper();
    }

    public static LanguageHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void setDefLanguage(String defLanguage) {
        sDefLanguage = defLanguage;
    }


    //设置右至左 EditText
    public void setRtlEditText(EditText editText) {
        CharSequence hint = editText.getHint();
        // Only the hint is inspected, so an EditText without a hint keeps its default direction;
        // nothing here resets it to left-to-right.
        boolean isRrl = hint != null && isTextContainRTLChar(hint.toString());
        if(isRrl){
            XhLogger.d(XhString.decrypt("", ""));
            editText.setTextDirection(View.TEXT_DIRECTION_RTL);
            editText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }


    private boolean isTextContainRTLChar(String text) {
        if (text == null || text.isEmpty()) return false;

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // A single strong right-to-left or Arabic-letter character is enough, e.g. a mostly
            // Latin hint with one Arabic letter counts.
            int dir = Character.getDirectionality(ch);
            if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }


    public boolean checkCacheFile(Context activity, String currentVer) {
        XhLogger.invoke();
        // equals is called on the stored value, so this relies on SpHelper returning non-null for
        // an unset key.
        String savedVer = SpHelper.getInstance().getStringValue(LANGUAGE_VERSION_KEY);
        boolean res = savedVer.equals(currentVer);
        boolean isNeedUpdate = !res;

        if (res) {
            File file = new File(FILE_PATH, FILE_NAME);
            // Resolves FILE_PATH/FILE_NAME under getFilesDir, the same path upCacheFile writes.
            File dest = new File(activity.getFilesDir(), file.getPath());
            if (dest.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(dest))) {
                    XhLogger.invoke();
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // readLine drops line breaks; Gson's compact output from upCacheFile has no
                    // raw newlines, so the JSON stays intact.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    mLangeJson = CommonUtils.sGson.fromJson(stringBuilder.toString(), JsonObject.class);
                } catch (Exception e) {
                    XhLogger.invoke();
                    // A corrupt cache is deleted and reported as needing an update; mLangeJson
                    // keeps whatever it already held.
                    boolean delete_status = dest.delete();
                    XhLogger.e(XhString.decrypt("", "") + delete_status);
                    isNeedUpdate = true;
                }
            } else {
                isNeedUpdate = true;
            }
        }
        // true tells the caller to fetch a new table and pass it to upCacheFile.
        return isNeedUpdate;
    }

    public void upCacheFile(Context activity, JsonObject obj, String ver) {
        XhLogger.invoke();
        File file = new File(FILE_PATH, FILE_NAME);
        File dest = new File(activity.getFilesDir(), file.getPath());
        File destFolder = dest.getParentFile();
        if (destFolder != null && !destFolder.exists()) {
            boolean is_create = destFolder.mkdirs();
            XhLogger.d(XhString.decrypt("", "") + is_create);
        }
        // The in-memory table is replaced before writing, so lookups see the new data even if the
        // write fails.
        mLangeJson = obj;
        String jsonStr = CommonUtils.sGson.toJson(obj);
        XhLogger.d(XhString.decrypt("", "") + obj);
        // 写入指定文件
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(dest))) {
            // 设置缓冲区大小
            int bufferSize = 1024;
            int length = jsonStr.length();
            // Writes in 1024-char slices, e.g. a 2500-char string goes out as 1024, 1024 and 452.
            for (int i = 0; i < length; i += bufferSize) {
                int end = Math.min(i + bufferSize, length);
                writer.write(jsonStr.substring(i, end));
            }
            writer.flush();

            // The version is saved only after a successful flush, so a failed write makes
            // checkCacheFile request an update next time.
            SpHelper.getInstance().putStringValue(LANGUAGE_VERSION_KEY, ver);
        } catch (Exception e) {
            XhLogger.e(XhString.decrypt("", "") + e.getMessage());
        }

    }

    public String getString(String key) {
        // Uses the device language captured when the singleton was built, lowercased.
        return getString(key, mLangeAreaTag);
    }

    private String getString(String key, String languageId) {
        if (mLangeJson == null) {
            // No table yet means neither cache method loaded one, so the bundled asset is parsed.
            initDefault();
        }
        String value = "";
        if (mLangeJson != null && mLangeJson.has(key)) {
            // getAsJsonObject throws a ClassCastException if a key maps to a non-object value.
            JsonObject langeObj = mLangeJson.getAsJsonObject(key);
            if (langeObj != null) {
                // Fallback example: device tag fr, default en, and an entry with only en returns
                // the en text; with neither tag present, the decrypted fixed tag is tried.
                if (!langeObj.has(languageId)) {
                    if (langeObj.has(sDefLanguage)) {
                        languageId = sDefLanguage;
                    } else {
                        languageId = XhString.decrypt("", "");
                    }
                }
                value = langeObj.has(languageId) ? langeObj.get(languageId).getAsString() : "";
            }
        }
        if (TextUtils.isEmpty(value)) {
            XhLogger.e(XhString.decrypt("", "") + key);
        } else {
            return value;
        }
        // An empty or missing value is logged and the key itself is returned, so untranslated text
        // shows the key.
        return key;
    }

    private LanguageHelper() {
        // Building this singleton also builds DevicesCacheHelper's, so the channel asset must be
        // readable by then.
        mLangeAreaTag = DevicesCacheHelper.getInstance().language;
        mLangeAreaTag = mLangeAreaTag.toLowerCase(Locale.ROOT);
    }

    private void initDefault() {
        // The asset is read by FILE_NAME alone, without FILE_PATH. Empty text makes Gson return
        // null, so each lookup retries this load.
        String json = FileUtils.readFileFromAssets(FILE_NAME);
        mLangeJson = CommonUtils.sGson.fromJson(json, JsonObject.class);
    }

}
