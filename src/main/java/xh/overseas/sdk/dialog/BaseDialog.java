/*
 * Base dialog for the SDK screens that resolves display text by string key through
 * XHLanguageHelper. Subclasses use it to fill views and show toasts by key rather than by literal
 * text.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import xh.overseas.sdk.utils.XHLanguageHelper;

public class BaseDialog extends xh.overseas.base.view.BaseDialog {
    public BaseDialog(Activity context) {
        super(context);
    }

    public BaseDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    protected String getStringByName(String name) {
        return XHLanguageHelper.getInstance().getString(name);
    }

    /**
     * Finds the view by its resource id name and sets the localized text, so the named view must
     * exist in the layout and be a TextView.
     */
    protected void setTextViewText(String viewIdName, String stringName) {
        TextView tv = findViewByIdName(viewIdName);
        tv.setText(getStringByName(stringName));
    }

    protected void toastByStringName(String key) {
        // Posts the toast to the UI thread so it can be called from network or timer callbacks as
        // well as from click handlers.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity,
                        getStringByName(key), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
