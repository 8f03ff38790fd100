/*
 * Collects an email address and requests a password-reset code for it. Closing this dialog goes
 * back to login by dismissing it and constructing a new XhLoginDialog. The code button rejects an
 * empty field. Otherwise it sends the email with the FORGET_PASSWORD type code. When the callback
 * reaches processData, this dialog closes, XhChangePasswordDialog opens for the same email, and a
 * report event is sent.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 忘记密码
 */
public class XhForgetPasswordDialog extends XhBaseDialog {

    public XhForgetPasswordDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[] {},new byte[] {}));
        //关闭
        findViewByIdName(XhString.decrypt(new byte[] {},new byte[] {})).setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        EditText emailEt = translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        Button getCodeBtn = translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        getCodeBtn.setOnClickListener(v -> {
            String email = emailEt.getText().toString();
            // TextUtils.isEmpty only rejects an empty field, so input made only of spaces still
            // reaches the request.
            if (TextUtils.isEmpty(email)) {
                toastFormKey(XhString.decrypt(new byte[] {},new byte[] {}));
                return;
            }
            // Only the email and the code type are filled in; the first two arguments go out as
            // empty strings.
            XhRetrofitHelper.getInstance().service().code("", "", email, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void data) {
                    XhForgetPasswordDialog.this.dismiss();
                    // The email captured at click time is handed on, so the next dialog works with
                    // the address the code was sent to.
                    new XhChangePasswordDialog(activity,email, true).show();
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                }
            });
        });
    }
}
