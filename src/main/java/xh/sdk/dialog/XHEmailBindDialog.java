/*
 * Shows a dialog that binds an email address to the cached logged-in account. The send-code view
 * requests a bind-type verification code with the cached user id and token, and on success starts
 * a 60-second countdown on that view. The bind view checks the three fields in order and submits
 * them; on success it writes the email into the cached login info and closes. Every dismiss
 * cancels the countdown, and the timer field holds one countdown at a time.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XHEmailBindDialog extends XhBaseDialog {

    /**
     * The latest countdown: startCountDownTask cancels and replaces it, and dismiss cancels it.
     */
    private CountDownTimer countDownTimer;

    public XHEmailBindDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // The close view only dismisses, and the overridden dismiss also stops any running
        // countdown.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> {
            dismiss();
        });

        EditText emailEdit = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText codeEdit = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText passwordEdit = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        // Read once at construction, so both requests and the update after binding use this same
        // object and do not see later changes to the cache.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        //获取验证码
        TextView sendCodeView = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        sendCodeView.setOnClickListener(view -> {
            String email = emailEdit.getText().toString();
            // An empty email does nothing at all: no toast, no request and no report.
            if (TextUtils.isEmpty(email)) return;

            XhRetrofitHelper.getInstance().service().code(
                            xhLoginInfo.getUserId()
                            , xhLoginInfo.getToken()
                            , email
                            , XhConstants.EmailCodeType.BIND.getTypeCode()
                    )
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void v) {
                            startCountDownTask(sendCodeView);
                        }
                    });

            // Reported as soon as the request is queued, before and regardless of its result.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_CODE);
        });
        //绑定邮箱
        View bindView = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        bindView.setOnClickListener(view -> {
            String email = emailEdit.getText().toString();
            String code = codeEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            // Checks run email, then code, then password; the first empty field shows its own
            // toast and stops, so each click shows at most one message.
            if (TextUtils.isEmpty(email)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            if (TextUtils.isEmpty(code)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            if (TextUtils.isEmpty(password)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            XhRetrofitHelper.getInstance().service()
                    .bindEmail(
                            xhLoginInfo.getUserId()
                            , xhLoginInfo.getToken()
                            , email, password, code)
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void v) {
                            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            // The email is set on the cached object and then saved back, so the
                            // cache holds the bound address before the dialog closes.
                            xhLoginInfo.setEmail(email);
                            XhDataCacheHelper.getInstance().setXhLoginInfo(xhLoginInfo);
                            dismiss();
                        }
                    });


            // Like the code report, this fires on every click that passes validation, whatever the
            // server answers.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_SUBMIT);
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Cancels any earlier countdown so two timers never write to the same view. A 60300 ms total
     * with a 1000 ms step makes the first tick show 60300 / 1000 = 60 seconds, then 59 and
     * downward. Each tick disables the view and formats the remaining seconds, and onFinish
     * re-enables it with the localized resend text and another named drawable.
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
                codeView.setBackground(ResourcesUtil.getDrawableByName(codeView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{})));
            }
        }.start();

        // Applied right after start, so this background stays until onFinish sets its own
        // drawable.
        codeView.setBackground(ResourcesUtil.getDrawableByName(codeView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Does nothing when no countdown was ever started.
     */
    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();//取消
            countDownTimer.onFinish();//一定要调用，不然监听里面不会回调
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss, so the reset done by onFinish happens while the dialog is
        // already closing.
        cancelCountDownTask();
    }
}
