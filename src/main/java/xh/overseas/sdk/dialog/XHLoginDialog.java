/*
 * Shows the SDK's full-screen login dialog and runs email, guest, Facebook and Google sign-in from
 * it. Each click handler locks its control, reports a UI event to AliReport, then starts the
 * matching login call. On success the returned JSON is parsed into XHLoginInfo, stored through
 * XHUserConsole along with a login type string, and passed to XHSDK.loginCallBack. Email and guest
 * logins then go through showGuestTips, which opens either the guest tips dialog or
 * XHLoginLoadingDialog; Facebook and Google logins close the dialog directly. The register and
 * forgot-password links dismiss this dialog and open their own dialogs in its place.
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
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.bean.XHEmailData;
import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.base.utils.XHSaveDataUtils;
import xh.overseas.report.AliReport;
import xh.overseas.report.ReportManager;
import xh.overseas.sdk.XHSDK;
import xh.overseas.sdk.login.XHFacebookLogin;
import xh.overseas.sdk.login.XHGoogleLogin;
import xh.overseas.sdk.user.XHEmailConsole;
import xh.overseas.sdk.user.XHGuestLogin;
import xh.overseas.sdk.user.XHUserConsole;

public class XHLoginDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept so resource ids can be looked up, UI work can be posted to the main thread, and
     * follow-up dialogs can be built on the same activity.
     */
    private Activity mActivity;
    private TextView registerTv, forgetPasswordTv;
    private Button loginBtn, guestBtn;
    private EditText emailEt, passwordEt;
    private ImageView facebookImg, googleImg;

    public XHLoginDialog(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // XHBean.isLandscape picks between two layouts; both must define every view id looked up
        // in initView, or findViewById returns null and the listener setup fails.
        if (XHBean.isLandscape) {
            setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_login_landscape_layout"));
        } else {
            setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_login_portrait_layout"));
        }
        // The dialog fills the window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // With cancelling turned off, Back and outside touches do not close the dialog, so the
        // user leaves only through a login or one of the links.
        setCancelable(false);
        initView();
    }

    /**
     * Binds the views, routes all six clickable views to onClick, fills texts from string
     * resources by name, and shows only the third-party login icons the server enabled.
     */
    private void initView() {
        registerTv = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_register_tv"));
        forgetPasswordTv = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_forget_tv"));
        loginBtn = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_login_btn"));
        guestBtn = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_guest_btn"));
        emailEt = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_email_et"));
        passwordEt = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_password_et"));
        facebookImg = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_facebook_img"));
        googleImg = findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_login_layout_login_google_img"));

        forgetPasswordTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        guestBtn.setOnClickListener(this);
        facebookImg.setOnClickListener(this);
        googleImg.setOnClickListener(this);

        // Puts the cursor in the email field when the dialog opens, so typing starts there.
        emailEt.setFocusable(true);
        emailEt.setFocusableInTouchMode(true);
        emailEt.requestFocus();

        setTextViewText("xh_dialog_login_layout_title_tv", "log_in");
        emailEt.setHint(getStringByName("email"));
        passwordEt.setHint(getStringByName("password"));
        forgetPasswordTv.setText(getStringByName("forget_password"));
        registerTv.setText(getStringByName("register"));
        loginBtn.setText(getStringByName("log_in"));
        guestBtn.setText(getStringByName("guest"));

        // With no login-method list, both third-party icons stay visible and the method returns
        // before the saved email is restored into the field.
        if (XHBean.snsList == null) {
            XHDebugUtils.e("登录方式获取不到");
            return;
        }

        XHDebugUtils.i("登录方式:" + XHBean.snsList.toString());

        // The icons are tied to ids in XHBean.snsList: Google is kept only when the list contains
        // 602 and Facebook only when it contains 603; for example, a list of [603] hides the
        // Google icon and leaves the Facebook icon.
        if (!XHBean.snsList.contains(602)) {
            googleImg.setVisibility(View.GONE);
        }

        if (!XHBean.snsList.contains(603)) {
            facebookImg.setVisibility(View.GONE);
        }

        // Restores the address saved by a past successful email login, so a returning user only
        // has to type the password.
        String email = XHSaveDataUtils.getInstance().readData("email");
        if (!TextUtils.isEmpty(email)) {
            emailEt.setText(email);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Ignores repeat calls while the dialog is already on screen, so it is never shown twice.
     */
    @Override
    public void show() {
        if (this.isShowing()) {
            return;
        }
        super.show();
    }

    /**
     * Each login action calls lockView with false on its view before starting, and its result
     * paths call lockView with true again; the register link only dismisses and opens the next
     * dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == registerTv) {
            // Dismissing before showing XHEmailDialog means only one SDK dialog is on screen; the
            // user comes back to login through that dialog's own flow.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    AliReport.getInstance().eventReport("ui_reg");
                    XHEmailDialog emailDialog = new XHEmailDialog(mActivity);
                    emailDialog.show();
                }
            });
        } else if (v == forgetPasswordTv) {
            lockView(forgetPasswordTv, false);
            forgetPassword();
        } else if (v == loginBtn) {
            lockView(loginBtn, false);
            AliReport.getInstance().eventReport("ui_login_submit");
            login();
        } else if (v == guestBtn) {
            lockView(guestBtn, false);
            AliReport.getInstance().eventReport("ui_login_guest");
            guestLogin();
        } else if (v == facebookImg) {
            lockView(facebookImg, false);
            // The shared ui_login_other event tells providers apart by its login_type value, here
            // facebook and below google.
            AliReport.getInstance().eventReport("ui_login_other", new HashMap<String, String>() {{
                put("login_type", "facebook");
            }});
            facebookLogin();
        } else if (v == googleImg) {
            lockView(googleImg, false);
            AliReport.getInstance().eventReport("ui_login_other", new HashMap<String, String>() {{
                put("login_type", "google");
            }});
            googleLogin();
        }
    }

    private void forgetPassword() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                AliReport.getInstance().eventReport("ui_password_forget");
                XHPasswordForgetDialog passwordForgetDialog = new XHPasswordForgetDialog(mActivity);
                passwordForgetDialog.show();
            }
        });
    }

    /**
     * Checks the fields, then sends the email and password through XHEmailConsole; the login
     * button is unlocked on every way out: empty email, empty password, success or error.
     */
    private void login() {
        String email = emailEt.getText().toString();
        final String password = passwordEt.getText().toString();

        // Only emptiness is checked here; any format or credential error comes back from the
        // server through error(msg) and is shown as a toast.
        if (TextUtils.isEmpty(email)) {
            toastByStringName("please_enter_email");
            lockView(loginBtn, true);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            toastByStringName("please_enter_password");
            lockView(loginBtn, true);
            return;
        }

        final XHEmailData xhEmailData = new XHEmailData(email, password);

        XHEmailConsole.emailLogin(xhEmailData, new XHHttpCallback() {
            @Override
            public void success(final String data) {
                XHDebugUtils.i("邮箱登录成功:" + data);

                // Saving the email on success only means a failed attempt never replaces the
                // address that initView will prefill next time.
                XHSaveDataUtils.getInstance().saveData("email", email);
                XHUserConsole.getInstance().setIsSwithchAccount("");

                // The server response is parsed into XHLoginInfo before anything else reads it;
                // the same raw string is still passed on to the reports and the SDK callback.
                final XHLoginInfo xhLoginInfo = new Gson().fromJson(data, XHLoginInfo.class);

                // XHUserConsole has to hold the user info and login type before
                // XHLoginLoadingDialog opens, because that dialog reads both to choose the name it
                // shows.
                XHUserConsole.getInstance().login(xhLoginInfo);

                XHUserConsole.getInstance().setLoginType("email");

                // An is_reg of "1" marks a newly created account, so a registration event is sent
                // to both reporting channels as well as the login event below.
                if (xhLoginInfo.getIs_reg().equals("1")) {//是否注册
                    AliReport.getInstance().eventReport("sdk_reg");
                    ReportManager.getInstance().report(mActivity, "registration", new HashMap());
                }

                AliReport.getInstance().eventReport("sdk_login", xhEmailData.toMap(), data);
                XHDebugUtils.i("登录返回:user_id:" + XHBean.userId);
                XHSDK.getInstance().loginCallBack(data, mActivity);
                // The dialog changes are posted with runOnUiThread so they run on the main thread,
                // whatever thread delivers the HTTP callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lockView(loginBtn, true);
                        dismiss();

                        // Chooses what comes after this dialog: the guest tips dialog or the
                        // loading dialog.
                        showGuestTips(xhLoginInfo, data);

                        if (XHBean.isShowFloat) {
                            XHSDK.getInstance().showFloat(mActivity);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                XHDebugUtils.e("邮箱登录失败:" + msg);
                lockView(loginBtn, true);
                toast(msg);
            }
        });
    }

    /**
     * Same flow as the email login, but no credentials are sent, an empty map goes to sdk_login,
     * nothing is saved for prefill, and the dialog ends with close() instead of dismiss().
     */
    private void guestLogin() {
        XHGuestLogin.login(new XHHttpCallback() {
            @Override
            public void success(final String data) {
                lockView(guestBtn, true);
                XHDebugUtils.i("游客登录返回:" + data);
                XHUserConsole.getInstance().setIsSwithchAccount("");

                final XHLoginInfo xhLoginInfo = new Gson().fromJson(data, XHLoginInfo.class);

                XHUserConsole.getInstance().login(xhLoginInfo);

                XHUserConsole.getInstance().setLoginType("guest");

                if (xhLoginInfo.getIs_reg().equals("1")) {//是否注册
                    AliReport.getInstance().eventReport("sdk_reg");
                    ReportManager.getInstance().report(mActivity, "registration", new HashMap());

                }

                AliReport.getInstance().eventReport("sdk_login", new HashMap(), data);

                XHSDK.getInstance().loginCallBack(data, mActivity);

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        close();

                        showGuestTips(xhLoginInfo, data);

                        if (XHBean.isShowFloat) {
                            XHSDK.getInstance().showFloat(mActivity);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                XHDebugUtils.e("游客登录失败:" + msg);
                lockView(guestBtn, true);
                toast(msg);
            }
        });
    }

    /**
     * Unlike the email and guest paths, success here sets the login type before storing the user
     * info, shows the float if enabled, and calls close() without going through showGuestTips, so
     * no loading or tips dialog follows.
     */
    private void facebookLogin() {
        XHDebugUtils.i("facebookLogin()");

        XHFacebookLogin.getInstance().login(mActivity, new XHHttpCallback() {
            @Override
            public void success(String data) {
                lockView(facebookImg, true);
                XHUserConsole.getInstance().setIsSwithchAccount("");
                XHDebugUtils.i("测试 facebook登录成功");
                XHUserConsole.getInstance().setLoginType("facebook");
                XHLoginInfo xhLoginInfo = new Gson().fromJson(data, XHLoginInfo.class);

                XHUserConsole.getInstance().login(xhLoginInfo);

                if (xhLoginInfo.getIs_reg().equals("1")) {//是否注册
                    AliReport.getInstance().eventReport("sdk_reg");
                    ReportManager.getInstance().report(mActivity, "registration", new HashMap());
                }

                XHSDK.getInstance().loginCallBack(data, mActivity);

                if (XHBean.isShowFloat) {
                    XHSDK.getInstance().showFloat(mActivity);
                }

                close();
            }

            @Override
            public void error(String msg) {
                lockView(facebookImg, true);
                toast(msg);
                XHDebugUtils.e("facebook登录失败");
            }
        });

    }

    /**
     * Same order of steps as facebookLogin, with the login type set to google.
     */
    private void googleLogin() {
        XHDebugUtils.i("googleLogin()");

        XHGoogleLogin.getInstance().login(mActivity, new XHHttpCallback() {
            @Override
            public void success(String data) {
                lockView(googleImg, true);
                XHDebugUtils.i("google登录成功");
                XHUserConsole.getInstance().setIsSwithchAccount("");
                XHUserConsole.getInstance().setLoginType("google");
                XHLoginInfo xhLoginInfo = new Gson().fromJson(data, XHLoginInfo.class);

                XHUserConsole.getInstance().login(xhLoginInfo);

                if (xhLoginInfo.getIs_reg().equals("1")) {//是否注册
                    AliReport.getInstance().eventReport("sdk_reg");
                    ReportManager.getInstance().report(mActivity, "registration", new HashMap());
                }

                XHSDK.getInstance().loginCallBack(data, mActivity);

                if (XHBean.isShowFloat) {
                    XHSDK.getInstance().showFloat(mActivity);
                }

                close();
            }

            @Override
            public void error(String msg) {
                lockView(googleImg, true);
                XHDebugUtils.e("google登录失败");
                // An error message containing 12501 is only logged and no toast is shown; any
                // other message is shown to the user.
                if (msg.contains("12501")) {
                    XHDebugUtils.e("google登录取消");
                } else {
                    toast(msg);
                }
            }
        });
    }

    /**
     * Example: an empty is_open_bind_win opens the loading dialog; "1" with the ignore flag unset
     * opens the guest tips dialog with the server's bind message; "1" with ignore set, or any
     * other value such as "0", opens the loading dialog.
     */
    private void showGuestTips(XHLoginInfo xhLoginInfo, String data) {
        String isShowTips = xhLoginInfo.getIs_open_bind_win();

        // True when the stored "isIngore" flag is false, that is, the user has not ticked ignore
        // in the guest tips dialog.
        boolean notIgnored = !XHSaveDataUtils.getInstance().readBooleanData("isIngore");

        if (TextUtils.isEmpty(isShowTips)) {
            // The raw response string goes to the loading dialog, which hands it to
            // XHSDK.loginCallBack when its timer ends.
            XHLoginLoadingDialog loginLoadingDialog = new XHLoginLoadingDialog(data, mActivity);
            loginLoadingDialog.show();
        } else {
            if (isShowTips.equals("1") && notIgnored) {
                XHGuestTipsDialog guestTipsDialog = new XHGuestTipsDialog(mActivity);
                guestTipsDialog.setBindMsg(xhLoginInfo.getOpen_bind_win_msg());
                guestTipsDialog.show();
            } else {
                XHLoginLoadingDialog loginLoadingDialog = new XHLoginLoadingDialog(data, mActivity);
                loginLoadingDialog.show();
            }
        }
    }
}
