/*
 * Lets a logged-in user change their password in a full-screen dialog. The submit handler checks
 * that both fields are filled, then sends the old and new passwords with the current user info
 * through XHPasswordModel. On success the dialog closes and an XHLoadingDialog shows a success
 * message; when that dialog closes, the SDK logs the user out, so the next session has to sign in
 * with the new password. On error the message is shown and the form stays open.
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

import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.report.AliReport;
import xh.overseas.sdk.XHSDK;
import xh.overseas.sdk.callback.XHDialogCallBack;
import xh.overseas.sdk.http.XHPasswordModel;
import xh.overseas.sdk.user.XHUserConsole;

public class XHPasswordAlterDialog extends BaseDialog implements View.OnClickListener {

    private EditText oldPasswordEt, newPasswordEt;
    private Button submitBtn;
    private ImageView closeImg;
    private Activity mActivity;

    public XHPasswordAlterDialog(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_password_alter_layout"));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back and outside touches do not close the dialog; the close icon is the way to leave
        // without submitting.
        setCancelable(false);
        initView();
    }

    private void initView() {
        oldPasswordEt = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_alter_layout_password_old_et"));
        newPasswordEt = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_alter_layout_password_new_et"));
        submitBtn = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_alter_layout_passowrd_submit_btn"));
        closeImg = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_password_alter_layout_password_close_img"));

        submitBtn.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        addTextChangedButtonSetTextColor(submitBtn, oldPasswordEt, newPasswordEt);

        setTextViewText("xh_dialog_password_alter_layout_title_tv", "retrieve_password");
        oldPasswordEt.setHint(getStringByName("old_password"));
        newPasswordEt.setHint(getStringByName("new_password"));
        submitBtn.setText(getStringByName("sure"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        if (this.isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == closeImg) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        } else if (v == submitBtn) {
            // The submit button stays locked from here until validation fails or the server
            // answers, so a double tap does not send two requests.
            lockView(submitBtn, false);
            AliReport.getInstance().eventReport("ui_password_mod_submit");
            String oldPassword, newPassword;
            oldPassword = oldPasswordEt.getText().toString();
            newPassword = newPasswordEt.getText().toString();

            // Only emptiness is checked on the device; the server decides whether the old password
            // is right and whether the new one is accepted, and reports that through error(msg).
            if (TextUtils.isEmpty(oldPassword)) {
                toastByStringName("please_enter_old_password");
                lockView(submitBtn, true);
                return;
            }

            if (TextUtils.isEmpty(newPassword)) {
                toastByStringName("please_enter_new_password");
                lockView(submitBtn, true);
                return;
            }


            // The stored user info from XHUserConsole identifies the account for the change, so
            // this dialog is meant to be opened only after a login.
            XHPasswordModel.resetPassword(XHUserConsole.getInstance().getUserInfo(), oldPassword, newPassword, new XHHttpCallback() {
                @Override
                public void success(String data) {
                    lockView(submitBtn, true);
                    // This dialog is closed before the message dialog is posted, so the two are
                    // never on screen at the same time.
                    close();

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XHLoadingDialog loadingDialog = new XHLoadingDialog(getStringByName("alter_password_success"), mActivity);
                            // Logging out when the message dialog closes ends the session that
                            // used the old password.
                            loadingDialog.setCallBack(new XHDialogCallBack() {
                                @Override
                                public void close() {
                                    XHSDK.getInstance().logout(mActivity);
                                }
                            });
                            loadingDialog.show();
                        }
                    });
                }

                @Override
                public void error(String msg) {
                    // The button is unlocked and the typed passwords stay in place, so the user
                    // can correct them and submit again.
                    lockView(submitBtn, true);
                    toast(msg);
                }
            });

        }
    }
}
