/*
 * Finishes password recovery: the user enters a new password and the emailed code, and the dialog
 * posts them with the stored email to the password-find endpoint. On creation it starts a
 * 60-second countdown on the send button, because the previous dialog has just sent a code;
 * pressing send later requests another code and restarts the countdown. A java.util.Timer drives
 * the countdown on its own thread and posts each label change back through runOnUiThread, and
 * dismiss cancels it. Success returns to XHLoginDialog, and the close image returns to
 * XHPasswordForgetDialog.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.http.XHHttpClient;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.report.AliReport;
import xh.overseas.sdk.user.XHEmailConsole;

public class XHPasswordResetDialog extends BaseDialog implements View.OnClickListener {

    private Activity mActivity;
    private String email;
    private EditText passwordEt;
    private EditText codeEt;
    private Button sendEmailBtn;
    private Button submitBtn;
    private ImageView closeImg;

    /**
     * Countdown timer for the send button; null while no countdown runs, replaced on each restart
     * and cancelled on dismiss.
     */
    private Timer counTimer;
    private int count = 0; // 用于本地计算时间的变量

    public XHPasswordResetDialog(String email, Activity context) {
        super(context);
        mActivity = context;
        this.email = email;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_password_reset_layout"));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setCancelable(false);
        initView();
        // 进入页面自动走一个短信倒计时
        countTime();
    }

    private void initView() {
        passwordEt = (EditText) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_reset_layout_reset_password_et"));
        codeEt = (EditText) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_reset_layout_reset_code_et"));
        sendEmailBtn = (Button) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_reset_layout_reset_send_btn"));
        submitBtn = (Button) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_reset_layout_reset_submit_btn"));
        closeImg = (ImageView) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_reset_layout_reset_password_close_img"));

        sendEmailBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        addTextChangedButtonSetTextColor(submitBtn,passwordEt,codeEt);

        setTextViewText("xh_dialog_password_reset_layout_title_tv","retrieve_password");
        passwordEt.setHint(getStringByName("new_password"));
        codeEt.setHint(getStringByName("verification_code"));
        sendEmailBtn.setText(getStringByName("send"));
        submitBtn.setText(getStringByName("sure"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }

    /**
     * Cancelling the timer here stops it from posting label updates for a dialog that is gone;
     * without this, ticks would go on for up to 60 seconds after the dialog closes.
     */
    @Override
    public void dismiss() {
        if (counTimer != null) {
            counTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == sendEmailBtn) {
            // Send is passed false to lockView at once; countTime does the same, and only the end
            // of the countdown or a failed request passes true again.
            lockView(sendEmailBtn,false);
            AliReport.getInstance().eventReport("ui_password_forget_code");
            sendCode();
        } else if (v == submitBtn) {
            lockView(submitBtn,false);
            resetPassword();
        } else if(v==closeImg){
            // After close, a new forget dialog is opened so the user can enter a different email
            // and start over.
            close();
            AliReport.getInstance().eventReport("ui_password_forget");
            // 返回重发邮件阶段
            new XHPasswordForgetDialog(mActivity).show();
        }
    }

    // 请求验证码
    private void sendCode() {
        XHDebugUtils.i("sendCode()");
        // The email comes from the constructor, so the empty branch is reached only when the
        // dialog was built with an empty or null email.
        if (!TextUtils.isEmpty(email)) {
            // The countdown starts before the request answers, so the button shows the remaining
            // seconds while the request is in flight. The literal 3 is passed through to
            // XHEmailConsole as it stands.
            countTime();

            XHEmailConsole.sendEmail(email,3,new XHHttpCallback() {
                @Override
                public void success(String message) {
                    XHDebugUtils.i("获取验证码:" + message);
                }

                @Override
                public void error(String message) {
                    // On failure the button is passed true again, but the countdown already
                    // started keeps rewriting its label each second until it ends.
                    lockView(sendEmailBtn,true);
                    XHDebugUtils.e("获取验证码失败:" + message);
                }
            });
        } else {
            lockView(sendEmailBtn,true);
            toastByStringName("please_enter_email_and_password");
        }
    }

    /*
    计时器
     */
    private void countTime() {
        lockView(sendEmailBtn,false);
        // A send after a failed request restarts the countdown on one timer.
        if (counTimer != null) {
            counTimer.cancel();
        }
        count = 0;
        counTimer = new Timer();
        // The task fires at once and then every 1000 ms on the timer thread. On the first tick
        // count becomes 1 and the label reads 59. On the sixtieth tick, 59 seconds later, it reads
        // 0, after which the timer is cancelled, the send text is restored and lockView gets true.
        counTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // count and counTimer are changed here on the timer thread, and in countTime and
                // dismiss on the calling thread.
                count++;
                final int msg = 60 - count;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendEmailBtn.setText(msg + "");
                    }
                });

                if (count == 60) {
                    counTimer.cancel();
                    counTimer = null;
                    count = 0;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendEmailBtn.setText(getStringByName("send"));
                            lockView(sendEmailBtn,true);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /*
    用户找回密码
     */
    private void resetPassword() {
        final String password = passwordEt.getText().toString();
        final String code = codeEt.getText().toString();

        //密码,验证码为空验证
        if (TextUtils.isEmpty(password)) {
            // Each failed check passes true to lockView before returning, undoing the false passed
            // in onClick.
            lockView(submitBtn,true);
            toastByStringName("please_enter_new_password");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            lockView(submitBtn,true);
            toastByStringName("please_enter_sms_code");
            return;
        }

        // The email is the one carried over from the forget dialog. The new password is sent as
        // typed, with no local length or format check.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("email", email);
        map.put("code", code);
        map.put("password",password);

        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_PASSWORD_FIND, map, new XHHttpCallback() {
            @Override
            public void success(String message) {
                lockView(submitBtn,true);
                XHDebugUtils.i("找回成功:" + message);
                toastByStringName("forget_password_success");
                // 返回登录界面
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        new XHLoginDialog(mActivity).show();
                    }
                });
            }

            @Override
            public void error(String message) {
                lockView(submitBtn,true);
                toast(message);
            }
        });
    }
}
