/*
 * Shows the account registration dialog, where the user enters an email and a password, plus an
 * email code when the cached game info says registration codes are sent. The get-code button asks
 * the server to email a code and, once that succeeds, locks itself for a count-down of about 60
 * seconds run by startCountDownTask. The sign-up button checks the fields in order, calls emailReg
 * and passes a successful XhLoginInfo to XhDataCacheHelper. Both close icons dismiss this dialog
 * and construct a login dialog in its place. The count-down timer is the only state kept between
 * clicks.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 创建游戏用户类
 */
public class XhRegisterDialog extends XhTermBaseDialog {
    /**
     * Null until the first code request succeeds. It is kept so that a new count-down can cancel
     * the running one, and so that cancelCountDownTask can reset the button.
     */
    private CountDownTimer countDownTimer;


    public XhRegisterDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // There are two separate close views, and their listeners below do the same thing.
        ImageView iv_dialog_close1 = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView iv_dialog_close2 = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText et_account = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText et_password = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText et_code = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // This flag is read once here to decide whether the code row is wired or hidden. It is
        // read again when the form is submitted, to decide whether a code is required.
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
            Button btn_get_code = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            btn_get_code.setOnClickListener(v -> {
                String email = et_account.getText().toString();
                // An empty account field sends no request and shows no message.
                if (!TextUtils.isEmpty(email)) {
                    // The account text is sent as the email, with the REGISTER code type. The
                    // count-down starts only from processData, so a failed request leaves the
                    // button enabled.
                    XhRetrofitHelper.getInstance().service().code("", "", email, XhConstants.EmailCodeType.REGISTER.getTypeCode())
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void result) {
                                    startCountDownTask(btn_get_code);
                                }
                            });
                }
                // This event is reported on every click, even when the field was empty and no
                // request was sent.
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_CODE);
            });
        } else {
            // When codes are not sent, the code row is hidden and btn_get_code is never looked up
            // or wired.
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setVisibility(View.GONE);
        }

        Button btn_sign = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // Closing does not just dismiss. It returns the user to a newly constructed XhLoginDialog.
        iv_dialog_close1.setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        iv_dialog_close2.setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        btn_sign.setOnClickListener(v -> {
            String email = et_account.getText().toString();
            String password = et_password.getText().toString();
            // This is the default code value, and it is sent as is when the game info does not
            // require a code.
            String code = XhString.decrypt(new byte[]{}, new byte[]{});
            // Checks run as email, then password, then code. The first empty field shows its toast
            // and stops the submit, so only one message appears per click.
            if (TextUtils.isEmpty(email)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            if (TextUtils.isEmpty(password)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
                code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            // On success, processData shows a toast, hands the login info to XhDataCacheHelper
            // with an empty third argument, and then dismisses this dialog. Nothing in this block
            // dismisses it on other outcomes.
            XhRetrofitHelper.getInstance().service().emailReg(email, password, code)
                    .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                        @Override
                        protected void processData(XhLoginInfo xhLoginInfo) {
                            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            XhDataCacheHelper.getInstance().processLoginResponse(activity, xhLoginInfo, "");
                            dismiss();
                        }
                    });
            // Reported right after the request is queued, so it fires on every submit that passes
            // validation, before any response arrives.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_SUBMIT);
        });
    }

    /**
     * Cancels any running timer first, so repeated successful requests never leave two timers
     * writing to the same view.
     */
    protected void startCountDownTask(TextView textView) {
        if (null != this.countDownTimer) {
            this.countDownTimer.cancel();
        }
        // The first tick shows 60300 / 1000 = 60, and later ticks count down once per second.
        // While the count runs, onTick keeps the view disabled.
        this.countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                // The decrypted value is a format pattern that receives the whole seconds left as
                // a long.
                textView.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                String resend = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                textView.setText(resend);
                Drawable drawableByName = ResourcesUtil.getDrawableByName(textView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{}));
                textView.setBackground(drawableByName);
            }
        }.start();
        // The counting background is applied as soon as the timer is started. onFinish replaces it
        // when the count ends.
        textView.setBackground(
                ResourcesUtil.getDrawableByName(textView.getContext(),
                        XhString.decrypt(new byte[]{}, new byte[]{})));

    }

    /**
     * CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to re-enable the
     * view and restore its text and background at once. If no timer was ever started, this does
     * nothing.
     */
    protected void cancelCountDownTask() {
        if (null != this.countDownTimer) {
            this.countDownTimer.cancel();
            this.countDownTimer.onFinish();
        }
    }

    @Deprecated
    private void initTerm() {
        // Builds the agreement text with two clickable phrases. The user phrase opens showUserTerm
        // and the service phrase opens showPrivacyTerm, both inherited from XhTermBaseDialog.
        TextView protocol = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String content = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String userAgreement = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String serviceAgreement = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Only the first occurrence of each phrase gets a span, and a phrase missing from the
        // content is left as plain text.
        if (content.contains(userAgreement)) {
            int start = content.indexOf(userAgreement);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showUserTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor); // 单独设置文字颜色 Linkcolor为可点击状态下默认颜色
                    ds.setFakeBoldText(true);
                }
            }, start, start + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (content.contains(serviceAgreement)) {
            int start = content.indexOf(serviceAgreement);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor); // 单独设置文字颜色 Linkcolor为可点击状态下默认颜色
                    ds.setFakeBoldText(true);
                }
            }, start, start + serviceAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A custom movement method suppresses link clicks that end in a drag. For example, a touch
        // going down at (10,10) and up at (70,15) moves 60 px on x, which meets the 50 px offset,
        // so true is returned and the span is not clicked.
        protocol.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int offset = 50;
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (action == MotionEvent.ACTION_UP) {
                    if (Math.abs(lastX - x) >= offset || Math.abs(lastY - y) >= offset) {
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                }
                // Taps that moved less than 50 px on both axes, and every other action, fall
                // through to normal link handling.
                return super.onTouchEvent(widget, buffer, event);
            }

            // These record where the last ACTION_DOWN landed, so that ACTION_UP can measure how
            // far the finger moved.
            int lastX, lastY;
        });
        protocol.setText(spannableString);
    }
}
