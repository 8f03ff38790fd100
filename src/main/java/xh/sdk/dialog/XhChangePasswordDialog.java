/*
 * Resets the password for a given email using a verification code. The send button requests a
 * forget-password code for the email passed in and starts a 60-second countdown on success. The
 * submit button checks the code and then the password, and calls foundPassword with them. On
 * success, and from the back view, a login dialog is opened when no login info is cached. Dismiss
 * always cancels the countdown.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhChangePasswordDialog extends XhBaseDialog {

    private CountDownTimer countDownTimer;

    /**
     * When showCode is true, the countdown starts at construction and locks the send button as if
     * a code had just been requested.
     */
    public XhChangePasswordDialog(Activity activity, String email, boolean showCode) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> {
            // With a login cached, only this dialog closes; without one, a new login dialog is
            // created before this one closes.
            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                new XhLoginDialog(activity);
            }
            dismiss();
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText codeEdit = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText passwordEdit = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button sendButton = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button submitButton = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        sendButton.setOnClickListener(view -> {
            // User id and token are sent as empty strings, so only the email from the constructor
            // identifies the account. There is no empty check here because the caller supplies the
            // email.
            XhRetrofitHelper.getInstance().service()
                    .code(
                            ""
                            , ""
                            , email
                            , XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode()
                    )
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void v) {
                            startCountDownTask(sendButton);
                            // Unlike the submit report, this fires only after the server accepts
                            // the request.
                            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                        }
                    });
        });

        submitButton.setOnClickListener(view -> {
            String code = codeEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            // The code is checked before the password; the first empty one shows a toast and ends
            // the click.
            if (TextUtils.isEmpty(code)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            if (TextUtils.isEmpty(password)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            XhRetrofitHelper.getInstance().service().foundPassword(email, password, code)
                    .enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
                        @Override
                        protected void processData(XhGameInfo v) {
                            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));

                            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                                new XhLoginDialog(activity);
                            }
                            dismiss();
                        }
                    });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_SUBMIT);
        });

        if (showCode) {
            startCountDownTask(sendButton);
        }
    }

    /**
     * Uses the same 60300 ms countdown as the email dialog: the first tick shows 60, and onFinish
     * re-enables the button with the localized resend text. No background is swapped here.
     */
    protected void startCountDownTask(TextView codeView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000 + 300, 1000) {
            public void onTick(long millisUntilFinished) {
                codeView.setEnabled(false);
                codeView.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), millisUntilFinished / 1000));
            }

            public void onFinish() {
                codeView.setEnabled(true);
                String reSendText = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                codeView.setText(reSendText);
            }
        }.start();
    }

    /**
     * Calling onFinish after cancel returns the button to its enabled resend state.
     */
    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();//取消
            countDownTimer.onFinish();//一定要调用，不然监听里面不会回调
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss path, including the success and back handlers, stops the timer here.
        super.dismiss();
        cancelCountDownTask();
    }
}
