/*
 * Caches a server-supplied area code list as JSON text, both in memory and in a file under the
 * app's private files directory, and opens the login or bind dialog with that text. init reads the
 * cache file first, and it requests the list from the server only when nothing non-empty was read.
 * The response is then stored in memory and written back to the file. login and bind pass whatever
 * JSON is in memory at that moment. That is null until the cache is read or the response arrives,
 * and null again after clearCache.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;
import xh.sdk.dialog.XhWhatsLoginDialog;
import xh.sdk.tool.XhRetrofitHelper;

public class XhWhatsHelper {
    /**
     * FILE_PATH and FILE_NAME are joined under getFilesDir() in clearCache, checkCacheFile and
     * writeFile alike, so changing a constant moves the cache for all three.
     */
    private static final String FILE_NAME = XhString.decrypt(new byte[]{},
            new byte[]{});
    private static final String FILE_PATH = XhString.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Last JSON text loaded from the file or received from the server; read by both dialogs,
     * checked by checkCacheFile and reset by clearCache.
     */
    private String mJsonStr;

    public static XhWhatsHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(final Activity activity) {
        XhLogger.invoke();
        // checkCacheFile returns true when no usable text was found, so a cached list suppresses
        // the network request entirely.
        if (checkCacheFile(activity)) {
            XhRetrofitHelper.getInstance().service().initAreaCodeList()
                    .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                        @Override
                        protected void processData(JsonObject jsonObject) {
                            writeFile(activity, jsonObject);
                        }
                    });
        }
    }

    public void login(Activity activity, XhBaseDialog xhBaseDialog) {
        logD(XhString.decrypt(new byte[]{},
                new byte[]{}));

        // Differs from bind only in passing false instead of true and in dismissing the caller's
        // dialog after the new one is shown.
        final XhWhatsLoginDialog xhWhatsLoginDialog = new XhWhatsLoginDialog(activity, false);

        xhWhatsLoginDialog.setCounter(mJsonStr);

        xhWhatsLoginDialog.show();

        xhBaseDialog.dismiss();
    }


    public void bind(Activity activity) {
        logD(XhString.decrypt(new byte[]{},
                new byte[]{}));

        final XhWhatsLoginDialog xhWhatsLoginDialog = new XhWhatsLoginDialog(activity, true);

        xhWhatsLoginDialog.setCounter(mJsonStr);

        xhWhatsLoginDialog.show();

    }



    public void clearCache(Activity activity) {
        mJsonStr = null;
        // Clearing memory and deleting the file together means the next init finds no cache and
        // fetches the list again.
        File file = new File(FILE_PATH, FILE_NAME);
        File cacheFile = new File(activity.getFilesDir(), file.getPath());
        if (cacheFile.exists()) {
            boolean deleted = cacheFile.delete();
            XhLogger.e(XhString.decrypt(new byte[]{},
                    new byte[]{})
                    + deleted);
        }
    }

    private boolean checkCacheFile(Context context) {
        XhLogger.invoke();


        File file = new File(FILE_PATH, FILE_NAME);
        File cacheFile = new File(context.getFilesDir(), file.getPath());
        if (cacheFile.exists()) {
            // Lines are concatenated with their line breaks dropped.
            try (BufferedReader reader = new BufferedReader(new FileReader(cacheFile))) {
                XhLogger.invoke();
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                mJsonStr = stringBuilder.toString();

            } catch (Exception e) {
                XhLogger.invoke();
                boolean deleted = cacheFile.delete();
                XhLogger.e(XhString.decrypt(new byte[]{},
                        new byte[]{})
                        + deleted);
            }
        }
        //如果路径文件为空　
        return TextUtils.isEmpty(mJsonStr);
    }

    private void writeFile(Context context, JsonObject jsonObject) {
        File file = new File(FILE_PATH, FILE_NAME);
        File cacheFile = new File(context.getFilesDir(), file.getPath());
        // The cache sits in a subdirectory, so its parent may need creating before FileWriter can
        // open the file.
        File dir = cacheFile.getParentFile();           //当前文件的父级目录
        if (dir != null) {
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
                XhLogger.d(XhString.decrypt(new byte[]{},
                        new byte[]{}) + mkdirs);
            }
        }



        final String jsonStr = CommonUtils.sGson.toJson(jsonObject);

        // Memory is updated before the write, so a failed write still leaves the fresh list
        // available until the process ends or clearCache runs.
        mJsonStr = jsonStr;               //数据赋予缓存

        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + jsonObject);
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(cacheFile))) {
            final int len = jsonStr.length();
            final int step = 1024;      //当前的步
            int end;

            // Writes in slices of 1024 chars. For a 2500-char string the slices are 0-1024,
            // 1024-2048 and 2048-2500, the last one cut short by Math.min.
            for (int i = 0; i < len; i = end) {
                end = i + step;
                bw.write(jsonStr.substring(i, Math.min(end, len)));
            }

            bw.flush();

        } catch (Exception ex) {
            XhLogger.e(XhString.decrypt(new byte[]{},
                    new byte[]{})
                    + ex.getMessage());
        }
    }

    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{},
                new byte[]{}) + msg);
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily without explicit locking.
     */
    private static class InnerHolder {
        private static final XhWhatsHelper sInstance = new XhWhatsHelper();
    }

    private XhWhatsHelper() {
    }

}
