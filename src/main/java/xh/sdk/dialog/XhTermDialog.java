/*
 * Plain viewer dialog for terms text, with a title view, a content TextView the caller fills
 * through getContentTv, and two views that each dismiss it.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.XhString;

public class XhTermDialog extends XhBaseDialog {
    public XhTermDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());

    }

    /**
     * Field initializers run after XhBaseDialog's constructor returns and before the rest of this
     * constructor body, so this lookup happens in the same window as the listener lookups above.
     */
    private final TextView mContentTv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

    public TextView getContentTv() {
        return mContentTv;
    }

    /**
     * Writes the title through translateTextFromIdName, the same helper the constructor uses for
     * its button text.
     */
    public void setTitle(String title) {
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), title);
    }

}
