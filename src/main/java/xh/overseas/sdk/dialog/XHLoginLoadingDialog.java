/*
 * Shows a full-screen "logging in" dialog after a login, naming the account by its login type, and
 * closes it after two seconds. When the timer ends it dismisses itself, passes the stored login
 * response to XHSDK.loginCallBack and shows a success toast, unless the user tapped switch account
 * first. In that case it reopens XHLoginDialog and the timer does nothing.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.sdk.XHSDK;
import xh.overseas.sdk.user.XHUserConsole;

public class XHLoginLoadingDialog extends BaseDialog implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Raw login response from the server, kept until the timer passes it to the SDK callback.
     */
    private String data;
    private TextView emailTv, switchTv;

    /**
     * Set by the switch-account tap and read by the delayed task, which then skips the dismiss,
     * the callback and the toast.
     */
    private boolean isSwitch = false;

    public XHLoginLoadingDialog(String data, Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_login_loading_layout"));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        initView();
        // The two-second timer starts as soon as the dialog is created, so the switch-account link
        // only works within that window.
        finish();
    }

    private void initView() {
        XHLoginInfo xhLoginInfo = XHUserConsole.getInstance().getUserInfo();
        emailTv = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_loading_layout_email_tv"));
        switchTv = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_loading_layout_switch_tv"));

        switchTv.setOnClickListener(this);

        // If no user is stored, or the login type matches none of the four values, the email text
        // keeps whatever the layout gives it.
        if (xhLoginInfo != null) {
            String loginType = XHUserConsole.getInstance().getLoginType();

            if (loginType.equals("email")) {
                emailTv.setText(xhLoginInfo.getEmail());
            } else if (loginType.equals("guest")) {
                emailTv.setText(getStringByName("guest_login"));
            } else if (loginType.equals("facebook")) {
                emailTv.setText(getStringByName("facebook_login"));
            } else if (loginType.equals("google")) {
                emailTv.setText(getStringByName("google_login"));
            }
        }

        switchTv.setText(getStringByName("switch_account"));

        setTextViewText("xh_dialog_login_loading_layout_content_tv", "logging_in");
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
        if (v == switchTv) {
            isSwitch = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    XHLoginDialog loginDialog = new XHLoginDialog(mActivity);
                    loginDialog.show();
                }
            });

        }
    }

    /**
     * The Handler is made on the thread running onCreate and posts the check there after 2000 ms;
     * the inner runOnUiThread keeps the dismiss and toast on the main thread.
     */
    private void finish() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isSwitch) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();

                        XHSDK.getInstance().loginCallBack(data, mActivity);
                        toastByStringName("login_success");
                    }
                });
            }

        }, 2000);//2秒后执行Runnable中的run方法
    }
}
