/*
 * Full-screen, non-cancelable dialog that binds an email address and password to the current
 * account using an emailed verification code. Tapping send checks the email, starts a 60-second
 * countdown on the send button and requests a code. Tapping submit checks all three fields and
 * passes them to XHEmailConsole.emailBind. The send and submit buttons are passed to lockView with
 * false when tapped, and with true on each path that ends their action. On success the stored
 * email is updated, the dialog closes and the owner's XHDialogCallBack is notified.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import xh.overseas.base.bean.XHEmailData;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.report.AliReport;
import xh.overseas.sdk.callback.XHDialogCallBack;
import xh.overseas.sdk.user.XHEmailConsole;
import xh.overseas.sdk.user.XHUserConsole;

public class XHEmailBindDialog extends BaseDialog implements View.OnClickListener {
    private Button sendCodeBtn;
    private Button submitBtn;
    private EditText codeEt;
    private EditText emailEt;
    private EditText passwordEt;
    private Activity mActivity;
    private ImageView closeImg;
    /**
     * Notified only after a successful bind, not when the user closes the dialog.
     */
    private XHDialogCallBack callBack;
    /**
     * Drives the send-button countdown; a new one is created per send and cancelled on finish, on
     * a failed send or on dismiss.
     */
    private Timer counTimer;
    /**
     * Countdown ticks elapsed since the last send; reset to 0 when the countdown finishes or a
     * send fails.
     */
    private int count = 0;

    public XHEmailBindDialog(Activity context, XHDialogCallBack callBack) {
        super(context);
        this.mActivity = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XHRESFinder.getId(mActivity,"layout","xh_dialog_email_bind_layout"));
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        initView();
    }

    private void initView() {
        sendCodeBtn = (Button) findViewById(XHRESFinder.getId(mActivity,"id","xh_dialog_email_bind_layout_bind_send_btn"));
        submitBtn = (Button) findViewById(XHRESFinder.getId(mActivity,"id","xh_dialog_email_bind_layout_bind_submit_btn"));
        codeEt = (EditText) findViewById(XHRESFinder.getId(mActivity,"id","xh_dialog_email_bind_layout_bind_code_et"));
        emailEt = (EditText) findViewById(XHRESFinder.getId(mActivity,"id","xh_dialog_email_bind_layout_bind_email_et") );
        passwordEt = (EditText) findViewById(XHRESFinder.getId(mActivity,"id","xh_dialog_email_bind_layout_bind_password_et"));
        closeImg = (ImageView) findViewById(XHRESFinder.getId(mActivity,"id","xh_dialog_email_bind_layout_bind_close_iv"));

        sendCodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        addTextChangedButtonSetTextColor(submitBtn, codeEt,emailEt,passwordEt);

        setTextViewText("xh_dialog_email_bind_layout_title_tv","bind_mailbox");
        setTextViewText("xh_dialog_email_bind_layout_tips_tv","email_bind_warn_tip");
        emailEt.setHint(getStringByName("email"));
        passwordEt.setHint(getStringByName("bind_password_hint"));
        codeEt.setHint(getStringByName("verification_code"));
        sendCodeBtn.setText(getStringByName("send"));
        submitBtn.setText(getStringByName("submit"));
    }

    @Override
    public void dismiss() {
        // Stops the countdown so its timer thread no longer posts text updates after the dialog is
        // gone.
        if (counTimer != null) {
            counTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        if(isShowing()){
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        if(view == closeImg){
            lockView(closeImg,false);
            closeBack();
        }else if(view == sendCodeBtn){
            lockView(sendCodeBtn,false);
            AliReport.getInstance().eventReport("ui_bind_email_code");
            sendCode();
        }else if(view == submitBtn){
            lockView(submitBtn,false);
            AliReport.getInstance().eventReport("ui_bind_email_submit");
            submitRegister();
        }
    }

    private void closeBack(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // Closing without binding falls back to the guest tips dialog when no user is
                // logged in.
                if(!XHUserConsole.getInstance().isLogin()){
                    XHGuestTipsDialog guestTipsDialog = new XHGuestTipsDialog(mActivity);
                    guestTipsDialog.show();
                }
            }
        });
    }

    private void submitRegister() {
        XHDebugUtils.i("submitRegister()");
        final String email = emailEt.getText().toString();
        String code = codeEt.getText().toString();
        String password = passwordEt.getText().toString();
        // Fields are checked in the order email, code, password, and the first empty one gets a
        // toast and re-enables submit.
        if(TextUtils.isEmpty(email)){
            toastByStringName("please_enter_email");
            lockView(submitBtn,true);
            return;
        }
        if(TextUtils.isEmpty(code)){
            toastByStringName("please_enter_code");
            lockView(submitBtn,true);
            return;
        }
        if(TextUtils.isEmpty(password)){
            toastByStringName("please_enter_password");
            lockView(submitBtn,true);
            return;
        }
        XHEmailData emailData = new XHEmailData(email, password, code);
        // On success the email is saved to the user console before the dialog closes and the owner
        // is told. On error the server message is toasted and submit is unlocked for a retry.
        XHEmailConsole.emailBind(emailData, new XHHttpCallback() {
            @Override
            public void success(String value) {
                lockView(submitBtn,true);
                toastByStringName("email_bind_success");
                XHUserConsole.getInstance().setEmail(email);
                close();
                callBack.close();
            }

            @Override
            public void error(String msg) {
                lockView(submitBtn,true);
                toast(msg);
                XHDebugUtils.e("邮箱绑定失败:" + msg);
            }
        });
    }

    private void sendCode(){
        XHDebugUtils.i("sendCode()");
        String email = emailEt.getText().toString();
        if(TextUtils.isEmpty(email)){
            toastByStringName("please_enter_email_and_password");
            lockView(sendCodeBtn,true);
            return;
        }
        // The countdown starts before the request, so the button stays locked while the request is
        // in flight.
        countTime();
        XHEmailConsole.sendEmail(email, 1, new XHHttpCallback() {
            @Override
            public void success(String value) {
                XHDebugUtils.i("获取验证码:" + value);
            }

            @Override
            public void error(String msg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the countdown and restores the send label so the user can request
                        // a new code at once.
                        counTimer.cancel();
                        count = 0;
                        sendCodeBtn.setText(getStringByName("send"));
                        lockView(sendCodeBtn,true);
                    }
                });

                XHDebugUtils.e("获取验证码失败:" + msg);
                toast(msg);
            }
        });
    }

    // Shows a 60 second countdown on the send button, then re-enables it
    private void countTime(){
        // Ticks every 1000 ms starting immediately. The first tick sets count to 1 and shows 59,
        // and the sixtieth shows 0; after that the timer stops, count resets and the button is
        // unlocked with its send label.
        counTimer = new Timer();
        counTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                count ++;
                final int msg = 60 - count;
                // The task runs on the Timer's background thread, so button text changes are
                // posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeBtn.setText(msg + "");
                    }
                });

                if(count >= 60){
                    counTimer.cancel();
                    counTimer = null;
                    count = 0;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendCodeBtn.setText(getStringByName("send"));
                            lockView(sendCodeBtn,true);
                        }
                    });
                }
            }
        }, 0, 1000);
    }
}
