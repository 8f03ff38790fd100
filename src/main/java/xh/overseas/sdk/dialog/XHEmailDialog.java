/*
 * Runs the email registration screen. It collects an email, a password and, when
 * XHBean.isSendRegCode was set at construction, an emailed verification code, and it requires the
 * agreement box to be ticked before registering. onCreate picks a landscape or portrait layout,
 * wires the views and hides the code row when no code is needed. Sending a code starts a 60-second
 * countdown on a Timer thread that pushes button text back to the UI thread, and dismiss cancels
 * that timer. A successful registration is parsed into login info and handed to the user console
 * and the SDK login callback, then the dialog closes; the close and back icons return to the login
 * dialog.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.bean.XHEmailData;
import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.base.utils.XHSaveDataUtils;
import xh.overseas.report.AliReport;
import xh.overseas.report.ReportManager;
import xh.overseas.sdk.XHSDK;
import xh.overseas.sdk.user.XHEmailConsole;
import xh.overseas.sdk.user.XHUserConsole;

public class XHEmailDialog extends BaseDialog implements View.OnClickListener {

    private Activity mActivity;
    private Button submitBtn;
    private Button sendCodeBtn;
    private ImageView closeImg;
    private ImageView backImg;
    private EditText emailEt;
    private EditText passwordEt;
    private EditText codeEt;
    private ImageView agreeImg;
    /**
     * Toggled by agree(); submitRegister refuses to go on while it is false.
     */
    private boolean isAgree = false;
    /**
     * Seconds elapsed in the current send-code countdown; reset to 0 when the countdown ends or
     * sending fails.
     */
    private int count = 0;
    /**
     * Created anew by each countTime call and cancelled in dismiss, so no tick updates a closed
     * dialog.
     */
    private Timer counTimer;
    /**
     * Read once when the dialog object is built, so a later change to XHBean.isSendRegCode does
     * not affect a dialog that already exists.
     */
    private boolean isNeedCode = XHBean.isSendRegCode;
    private View mEmailCodeLineLayout;
    /**
     * Time of the last register request that passed validation, used to drop a second request made
     * within one second.
     */
    private long lastOnClickTime;

    public XHEmailDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (XHBean.isLandscape) {
            setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_email_landscape_layout"));
        } else {
            setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_email_portrait_layout"));
        }

        Window dialogWindow = getWindow();
        // Stretches the window over the whole screen; with setCancelable(false) below, neither the
        // back key nor an outside touch closes the dialog.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.setCancelable(false);

        initView();
        // Must run after initView because it reads the code row that initView looks up.
        initSendCodeVisibility();
    }

    private void initView() {
        mEmailCodeLineLayout = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_email_code_ll"));

        sendCodeBtn = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_send_btn"));
        submitBtn = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_privacy_submit_btn"));
        codeEt = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_code_et"));
        emailEt = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_email_et"));
        passwordEt = findViewById(XHRESFinder.getId(mActivity,"id", "xh_dialog_email_register_layout_password_et"));
        agreeImg = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_agree_img"));
        closeImg = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_close_iv"));
        backImg = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_email_register_layout_back_iv"));

        sendCodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        agreeImg.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        backImg.setOnClickListener(this);

        addTextChangedButtonSetTextColor(submitBtn,emailEt,passwordEt,codeEt);
        sendCodeBtn.setText(getStringByName("send"));
        submitBtn.setText(getStringByName("submit"));
        codeEt.setHint(getStringByName("verification_code"));
        emailEt.setHint(getStringByName("email"));
        passwordEt.setHint(getStringByName("bind_password_hint"));
        setTextViewText("xh_dialog_email_register_layout_title_tv", "register");
        initUserTerm();
    }

    private void initUserTerm() {
        String language = XHBean.language;
        String please_confirm = getStringByName("please_confirm");
        String user_agreement = getStringByName("user_agreement");
        String privacy_agreement = getStringByName("privacy_agreement");
        // Builds the agreement sentence from a localized string and turns the user and privacy
        // agreement phrases inside it into tappable links.
        SpannableStringBuilder style=new SpannableStringBuilder(please_confirm);
        //用户协议
        if (please_confirm.contains(user_agreement)) {
            // Only the first occurrence becomes a link; for example, a phrase found at index 12
            // with length 14 gets a span covering characters 12 to 25.
            int index = please_confirm.indexOf(user_agreement);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    XHDebugUtils.i("用户协议："+ XHConstant.URL_HOST+ XHConstant.URL_AGREE_USER+ XHBean.game_id+"&language="+language);
                    XHAgreeDialog agreeDialog = new XHAgreeDialog(mActivity);
                    // The page URL joins the host, agreement path, game id, language and area tag;
                    // the log line above leaves out the area tag.
                    agreeDialog.setUrl(XHConstant.URL_HOST+ XHConstant.URL_AGREE_USER+ XHBean.game_id+"&language="+language + "&area_tag="+ XHBean.areaTag);
                    agreeDialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super draws the link in the paint's link color
                    // and bold, without the default underline.
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, index, index + user_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //隐私协议
        if (please_confirm.contains(privacy_agreement)) {
            int index = please_confirm.indexOf(privacy_agreement);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    XHDebugUtils.i("隐私协议："+ XHConstant.URL_HOST+ XHConstant.URL_AGREE_PRIVACY+ XHBean.game_id+"&language="+language);
                    XHAgreeDialog agreeDialog = new XHAgreeDialog(mActivity);
                    agreeDialog.setUrl(XHConstant.URL_HOST+ XHConstant.URL_AGREE_PRIVACY+ XHBean.game_id+"&language="+language + "&area_tag="+ XHBean.areaTag);
                    agreeDialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, index, index + privacy_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView agreeTv = findViewByIdName("xh_dialog_email_register_layout_agree_tv");
        // LinkMovementMethod is what lets the ClickableSpans react to taps; this subclass filters
        // out drags.
        agreeTv.setMovementMethod(new LinkMovementMethod() {
            int lastX, lastY;
            // Distance in pixels, on either axis, from which a touch counts as a swipe instead of
            // a tap.
            final int offset = 50;
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                } else if (action == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    int disX = lastX - x;
                    int disY = lastY - y;
                    // For example, a down at (10,10) and an up at (70,15) give disX -60, whose
                    // absolute value 60 reaches the 50 offset, so the up event is consumed and no
                    // link opens.
                    if(Math.abs(disX)>=offset||Math.abs(disY)>=offset){
                        // 滑动超过offset，消耗事件，不触发链接点击
                        return true;
                    }
                }
                // Taps inside the threshold, and every other action such as moves, go to the
                // normal link handling.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        agreeTv.setText(style);
    }

    private void initSendCodeVisibility() {
        // Without a code, the code row is removed and the root container is shortened by that
        // row's height; for example, a root of 300 and a row of 50 leave 250. This relies on both
        // layout params holding fixed sizes.
        if (!isNeedCode) {
            mEmailCodeLineLayout.setVisibility(View.GONE);
            int height = mEmailCodeLineLayout.getLayoutParams().height;
            View rootView = findViewByIdName("xh_dialog_email_register_layout_root_ll");
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height -= height;
            rootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        // Stops the countdown so its Timer thread no longer posts text updates after the dialog is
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
        // Ignores a show call while the dialog is already visible.
        if (this.isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        // Close and back both dismiss this dialog and open a new login dialog.
        if (view == closeImg) {
            //关闭界面，返回登录界面
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    XHLoginDialog xhLoginDialog = new XHLoginDialog(mActivity);
                    xhLoginDialog.show();
                }
            });
        }else if (view == agreeImg) {//勾选按钮
            agree();
        }else if (view == sendCodeBtn) {//发送验证码
            // The send button is locked before the request so it cannot be tapped again; sendCode,
            // its error path or the end of the countdown unlocks it.
            lockView(sendCodeBtn,false);
            AliReport.getInstance().eventReport("ui_reg_code");
            sendCode();
        }else if (view == submitBtn) {//提交注册
            AliReport.getInstance().eventReport("ui_reg_submit");
            submitRegister();
        }else if(view == backImg) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    XHLoginDialog xhLoginDialog = new XHLoginDialog(mActivity);
                    xhLoginDialog.show();
                }
            });
        }
    }

    private void agree() {
        // Flips the flag and the checkbox icon together so the image always matches isAgree.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isAgree) {//同意变不同意
                    isAgree = false;
                    agreeImg.setBackgroundResource(XHRESFinder.getId(mActivity, "drawable", "xh_select_false_icon"));//设置勾选不同意的icon
                }else {
                    isAgree = true;
                    agreeImg.setBackgroundResource(XHRESFinder.getId(mActivity, "drawable", "xh_select_true_icon"));//设置勾选同意的icon
                }
            }
        });
    }

    /**
     * 进行注册
     */
    private void submitRegister() {
        XHDebugUtils.i("submitRegister()");
        String email = emailEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        String code = codeEt.getText().toString();
        // When no code is required a fixed code is used, so the empty-code check below passes and
        // the request still carries a code.
        if(!isNeedCode) code = "8888";
        // The checks run in this order and stop at the first failure, each showing its own
        // localized toast.
        if (TextUtils.isEmpty(email)) {
            toastByStringName("please_enter_email");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toastByStringName("please_enter_password");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toastByStringName("please_enter_code");
            return;
        }
        if (!isAgree) {
            toastByStringName("please_agree_user_agreement");
            return;
        }

        // The debounce applies only after validation passes: a second valid tap 400 ms after the
        // first is dropped, while one 1200 ms later sends again.
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastOnClickTime < 1000){
            XHDebugUtils.i("submitRegister() Too many requests");
            return;
        }
        lastOnClickTime = currentTime;

        XHEmailData emailData = new XHEmailData(email, pwd, code);

        XHEmailConsole.registerEmail(emailData, new XHHttpCallback() {
            @Override
            public void success(String data) {
                XHDebugUtils.i("邮箱注册：" + data);
                toastByStringName("register_success");
                XHSaveDataUtils.getInstance().saveData("email",email);
                XHUserConsole.getInstance().setIsSwithchAccount("");

                //保存数据
                Gson gson = new Gson();
                // The response body is parsed as login info and logged in, so a successful
                // registration also signs the user in.
                XHLoginInfo loginInfo = gson.fromJson(data, XHLoginInfo.class);
                XHUserConsole.getInstance().login(loginInfo);
                XHUserConsole.getInstance().setLoginType("email");
                // Registration analytics are sent only when the server returns is_reg "1"; the
                // login event below is reported either way.
                if (loginInfo.getIs_reg().equals("1")) {
                    AliReport.getInstance().eventReport("sdk_reg");
                    ReportManager.getInstance().report(mActivity, "registration", new HashMap<>());
                }
                AliReport.getInstance().eventReport("sdk_login",emailData.toMap(),data);
                // The SDK login callback gets the raw response string before the dialog closes.
                XHSDK.getInstance().loginCallBack(data,mActivity);
                close();
            }

            @Override
            public void error(String msg) {
                XHDebugUtils.e("邮箱注册失败:" + msg);
                // On failure the server message is shown and the dialog stays open for another
                // try.
                toast(msg);
            }
        });
    }

    /**
     * 发送邮件
     */
    private void sendCode() {
        XHDebugUtils.i("sendCode()");
        String email = emailEt.getText().toString();
        // An empty email shows a toast and unlocks the send button that onClick locked.
        if (!TextUtils.isEmpty(email)) {
            // The countdown starts before the request returns, so the button shows the seconds
            // left at once.
            countTime();
            XHEmailConsole.sendEmail(email, 3, new XHHttpCallback() {
                @Override
                public void success(String data) {
                    XHDebugUtils.i("获取验证码:" + data);
                }

                @Override
                public void error(String msg) {
                    // On failure the countdown is stopped and reset, and the button is restored so
                    // the user can request a code again at once.
                    counTimer.cancel();
                    count = 0;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendCodeBtn.setText(getStringByName("send"));
                            lockView(sendCodeBtn,true);
                        }
                    });
                    XHDebugUtils.e("获取验证码失败:" + msg);
                    toast(msg);
                }
            });
        }else{
            toastByStringName("please_enter_email_and_password");
            lockView(sendCodeBtn,true);
        }
    }

    /**
     * 设置发送按钮倒计时
     */
    private void countTime() {
        // Timer tasks run on a background thread, so every view change is posted through
        // runOnUiThread.
        counTimer = new Timer();
        // The first tick runs at once, then one tick every 1000 ms.
        counTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                count++;
                // The first tick gives count 1 and shows 59; the sixtieth tick shows 0 and then
                // ends the countdown.
                final int msg = 60 - count;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeBtn.setText(msg + "");
                    }
                });
                // After 60 ticks the timer is cancelled and cleared, count goes back to 0, and the
                // button text and enabled state are restored.
                if (count == 60) {//发送倒计时结束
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
