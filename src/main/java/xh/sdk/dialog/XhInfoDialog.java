/*
 * A generic message dialog that only looks up its content text and two buttons. Callers fill in
 * the text and attach click handlers through the getters.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.XhString;

public class XhInfoDialog extends XhBaseDialog {

    /**
     * The views are resolved once in the constructor and held in final fields, so each getter
     * returns the same view on every call.
     */
    private final TextView mContentTv;
    private final Button mSureBtn;
    private final Button mCancelBtn;

    public XhInfoDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[] {},new byte[] {}));
        mContentTv = findViewByIdName(XhString.decrypt(new byte[] {},new byte[] {}));
        mCancelBtn = translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));;
        // Both buttons get translated labels here; no click handlers are attached by this class.
        mSureBtn = translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    public Button getCancelBtn() {
        return mCancelBtn;
    }

    public Button getSureBtn() {
        return mSureBtn;
    }
}
