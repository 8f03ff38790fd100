/*
 * Shows short toasts on the UI thread with the application context. showResStr looks up localized
 * text by key and passes it on; a null or empty result shows nothing.
 */
package xh.sdk.base.tool;

import android.text.TextUtils;
import android.widget.Toast;

import xh.sdk.common.base.AppGlobals;

public class ToastUtil {

    /**
     * 直接显示文字
     */
    public static void showRawMsg(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() ->
                Toast.makeText(AppGlobals.getApplication(), text, Toast.LENGTH_SHORT).show());
    }

    /**
     * 显示多语言文字
     */
    public static void showResStr(String key) {
        showRawMsg(LanguageHelper.getInstance().getString(key));
    }
}
