/*
 * Shows a guest user a prompt to bind an email. The message body comes from the open-bind message
 * in the cached login info. A checkbox writes its state through SpHelper on every toggle. Close
 * only dismisses. Bind opens XHEmailBindDialog and then dismisses this one.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.CheckBox;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * 账号安全提示
 */
public class XhGuestTipsDialog extends XhBaseDialog {

    public XhGuestTipsDialog(Activity context) {
        super(context, XhString.decrypt(new byte[] {},new byte[] {}));
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        setTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhDataCacheHelper.getInstance().getXhLoginInfo().getOpenBindWinMsg());
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        CheckBox unCb = findViewByIdName(XhString.decrypt(new byte[] {},new byte[] {}));
        unCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag is written on each change rather than when the dialog closes, so it keeps
            // the last toggle however the dialog is left.
            SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[] {},new byte[] {}), isChecked);
        });

        //关闭
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {})).setOnClickListener(v -> dismiss());

        //前往绑定
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {})).setOnClickListener(v -> {
            // The bind dialog is shown before this one is dismissed.
            new XHEmailBindDialog(mActivity).show();
            dismiss();
        });
    }
}
