/*
 * Collects an email address for password recovery and asks the server to send a verification
 * message to it. The dialog picks a landscape or portrait layout from XHBean.isLandscape, wires a
 * back image and a submit button, and fills its labels from named strings. Submit checks the
 * field, calls XHEmailConsole.sendEmail, and on success replaces itself with XHPasswordResetDialog
 * carrying the same email. Back replaces it with XHLoginDialog.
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

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.report.AliReport;
import xh.overseas.sdk.user.XHEmailConsole;

public class XHPasswordForgetDialog extends BaseDialog implements View.OnClickListener {

    private Activity mActivity;
    private ImageView backImg;
    private EditText emailEt;
    private Button submitBtn;

    public XHPasswordForgetDialog(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(XHBean.isLandscape){
            this.setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_password_forget_landscape_layout"));
        }else{
            this.setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_password_forget_portrait_layout"));
        }
        // The window is full-screen and not cancelable, so the user leaves only through the back
        // image or a successful submit.
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setCancelable(false);
        initView();
    }

    private void initView(){
        backImg = (ImageView) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_forget_layout_forget_back_img"));
        emailEt = (EditText) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_forget_layout_forget_email_et"));
        submitBtn = (Button) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_forget_layout_forget_submit_btn"));

        backImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        setTextViewText("xh_dialog_password_forget_layout_title_tv","retrieve_password");
        emailEt.setHint(getStringByName("email"));
        setTextViewText("xh_dialog_password_forget_layout_tips_tv","verification_tips");
        submitBtn.setText(getStringByName("confirm"));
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
    public void onClick(View v) {
        if (v == backImg) {
            back();
        } else if (v == submitBtn) {
            // The submit button is passed false to lockView before the request and true again on
            // every exit path of submit: the empty-email return and both callbacks.
            lockView(submitBtn,false);
            AliReport.getInstance().eventReport("ui_password_forget_submit");
            submit();
        }
    }

    private void back(){
        // Dismissing and opening the login dialog are posted to the activity's UI thread, so
        // back() behaves the same whichever thread calls it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                new XHLoginDialog(mActivity).show();
            }
        });
    }

    private void submit(){
        final String email = emailEt.getText().toString();

        // 邮箱为空验证
        if(TextUtils.isEmpty(email)){
            toastByStringName("please_enter_email");
            lockView(submitBtn,true);
            return ;
        }

        // The literal 2 is passed through to XHEmailConsole as it stands; the reset dialog passes
        // 3 for its resend button. The success path moves dismiss and the next dialog onto
        // runOnUiThread, and the error path shows the server message unchanged.
        XHEmailConsole.sendEmail(email, 2, new XHHttpCallback() {
            @Override
            public void success(String message) {
                lockView(submitBtn,true);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // The typed email is handed on because the reset dialog needs it both to
                        // resend a code and for the final reset request.
                        new XHPasswordResetDialog(email,mActivity).show();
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
