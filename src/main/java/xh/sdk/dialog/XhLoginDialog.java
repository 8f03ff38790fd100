/*
 * Builds and drives the SDK's login dialog, which offers account/password login, guest login,
 * social-network login, links to password recovery and registration, and a terms checkbox with
 * tappable terms text. The constructor finds the views by name, attaches the listeners, then hands
 * off to initData. initData either starts a login straight away from cached state (auto login or
 * auto guest login) or sets up the social icons and terms text and shows the dialog. Every
 * successful login response goes through processLoginData, which passes it to XhDataCacheHelper
 * and dismisses the dialog. show() waits for an open XhPreInfoDialog to close first.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import xh.sdk.R_2;
import xh.sdk.XhSdkActivity;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.XHDialogSetHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.third.XhVkHelper;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * Relies on inherited helpers (findViewByIdName, translateTextFromIdName, toastFormKey,
 * showUserTerm, showPrivacyTerm, mActivity), so a different base class must provide the same
 * members.
 */
public class XhLoginDialog extends XhTermBaseDialog {

    public XhLoginDialog(Activity activity) {
        // The superclass and each view lookup below receive name strings produced at runtime by
        // XhString.decrypt, not compile-time resource ids.
        super(activity, XhString.decrypt(new byte[]{},
                new byte[]{}));



        // The return value is discarded, so this view only has its text translated and is never
        // referenced again.
        translateTextFromIdName(XhString.decrypt(new byte[]{},
                new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etAccount = translateTextFromIdName(XhString.decrypt(new byte[]{},
                new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText etPassword = translateTextFromIdName(XhString.decrypt(new byte[]{},
                new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView tvForgetPw = translateTextFromIdName(XhString.decrypt(new byte[]{},
                new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView tvSignup = translateTextFromIdName(XhString.decrypt(new byte[]{},
                new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button btnLogin = translateTextFromIdName(XhString.decrypt(new byte[]{},
                new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button btnGuestLogin = translateTextFromIdName(XhString.decrypt(new byte[]{},
                new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // This checkbox gates both login buttons. Its starting state is set later in initData,
        // from the cached game info or forced on for auto guest login.
        CheckBox cbTerm = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));

        // Each navigation listener dismisses this dialog before creating the next one, so the two
        // dialogs are never open together.
        tvForgetPw.setOnClickListener(v -> {
            dismiss();
            new XhForgetPasswordDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET);
        });

        tvSignup.setOnClickListener(v -> {
            dismiss();
            new XhRegisterDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG);
        });

        btnLogin.setOnClickListener(v -> {
            // Login is refused with a toast until the terms box is ticked. The network call and
            // the submit report are both skipped.
            if (!cbTerm.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{},
                        new byte[]{}));
                return;
            }
            // Account and password are sent exactly as typed. There is no trimming or empty check
            // at this point.
            String account = etAccount.getText().toString();
            String password = etPassword.getText().toString();

            // The request is asynchronous. processData runs only on a response that the callback
            // accepts, and it is the only path here that closes the dialog.
            XhRetrofitHelper.getInstance().service().login(account, password).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(activity, data);
                }
            });
            // The submit event is reported as soon as the request is queued, before any result is
            // known.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_SUBMIT);
        });

        btnGuestLogin.setOnClickListener(v -> {
            if (!cbTerm.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{},
                        new byte[]{}));
                return;
            }

            XhRetrofitHelper.getInstance().service().loginGuest().enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(activity, data);
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_GUEST);
        });

        // This must stay after the listeners are attached, because the auto guest path in initData
        // fires btnGuestLogin.callOnClick() and relies on its listener already being set.
        initData(activity, etAccount, etPassword, btnGuestLogin, cbTerm);


        // 长按在调试模式下打开 SDK 测试界面
        findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{})).setOnLongClickListener(v -> {
            // This first log line is written on every long press, whether or not debug mode is on.
            XhLogger.d(XhString.decrypt(new byte[]{},
                    new byte[]{}));
            if (XhLogger.isDebug()) {
                XhLogger.d(XhString.decrypt(new byte[]{},
                        new byte[]{}));
                mActivity.startActivity(new Intent(mActivity, XhSdkActivity.class));
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    /**
     * Chooses between an automatic login and the interactive dialog. The two automatic paths
     * return without calling show(), so the dialog appears only when the user has to act. Because
     * the constructor calls this, creating the dialog is enough to show it.
     */
    private void initData(Activity activity, EditText etAccount, EditText etPassword, Button btnGuestLogin, CheckBox cbTerm) {
        String userData = SpHelper.getInstance().readUserInfo();
        if (!TextUtils.isEmpty(userData)) {
            XhLoginInfo cacheUserInfo = CommonUtils.sGson.fromJson(userData, XhLoginInfo.class);
            // Auto login uses the userId and token from the cached user info, which were parsed
            // from the JSON stored by SpHelper.
            if (XhDataCacheHelper.getInstance().isAutoLogin()) {
                String userId = cacheUserInfo.getUserId();
                String token = cacheUserInfo.getToken();

                // The auto guest flag is cleared first, so a failure that re-enters initData
                // cannot also start a guest login.
                XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
                XhRetrofitHelper.getInstance().service().loginAuto(userId, token).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        processLoginData(activity, data);
                    }

                    @Override
                    protected void onFail(XhResponseBase<XhLoginInfo> responseBase) {
                        // On failure the cached login info is cleared and initData runs again. The
                        // dialog is then rebuilt from whatever state remains, usually ending in
                        // the interactive branch.
                        super.onFail(responseBase);
                        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
                        initData(activity, etAccount, etPassword, btnGuestLogin, cbTerm);
                    }
                });
                // Returning here skips SNS setup, terms setup and show() while the auto login
                // request is pending.
                return;
            }
            // Without auto login, only a non-empty cached email is filled in, and focus moves to
            // the password field so the user can type it next.
            String email = cacheUserInfo.getEmail();
            if (!TextUtils.isEmpty(email)) {
                etAccount.setText(email);
                etPassword.requestFocus();
            }
        }

        // The flag is reset before the click so the automatic guest login happens once. The
        // checkbox is ticked first, otherwise the guest listener would reject the click.
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isAutoGuestLogin()) {
            XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
            cbTerm.setChecked(true);
            btnGuestLogin.callOnClick();
        } else {
            // This order matters: the SNS icons and the terms span are prepared, the remembered
            // checkbox state is restored, and only then is the dialog shown.
            initSns(activity);
            cbTerm.setChecked(XhDataCacheHelper.getInstance().getXhGameInfo().isSelectTerm());
            initTerm();
            show();
        }
    }

    /**
     * A null response skips the cache update, but the dialog is still dismissed either way.
     */
    private void processLoginData(Activity activity, XhLoginInfo loginInfo) {
        if (loginInfo != null) {
            // The empty string is passed unchanged as the third argument to processLoginResponse.
            XhDataCacheHelper.getInstance().processLoginResponse(activity, loginInfo, "");
        }
        dismiss();
    }

    /**
     * Finds the seven social login icons, hides those whose type code is missing from the
     * server-provided list, and gives each icon a click handler that starts the matching helper's
     * login with this dialog.
     */
    private void initSns(Activity activity) {
        ImageView imgGoogle = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));
        ImageView imgFacebook = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));
        ImageView imgTwitter = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));
        ImageView imgLine = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));
        ImageView imgNaver = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));
        ImageView imgWhats = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));
        ImageView imgVk = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));

        List<Integer> snsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        // A null list hides nothing, so every icon keeps the visibility set in its layout. Hidden
        // icons still receive listeners below, but a GONE view cannot be tapped.
        if (snsList != null) {
            if (!snsList.contains(XhConstants.SnsType.GOOGLE.getTypeCode())) {
                imgGoogle.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.FACE_BOOK.getTypeCode())) {
                imgFacebook.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.TWITTER.getTypeCode())) {
                imgTwitter.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                imgLine.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                imgNaver.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.WHATS.getTypeCode())) {
                imgWhats.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.VK.getTypeCode())) {
                imgVk.setVisibility(View.GONE);
            }
        }

        // The dialog itself is passed to the helper along with the activity.
        imgGoogle.setOnClickListener(v -> {
            XhGoogleHelper.getInstance().login(activity, this);
            // The double-brace HashMap is an anonymous subclass holding a single entry: a
            // runtime-built key mapped to the SNS type's description.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{},
                        new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
            }});
        });

        imgFacebook.setOnClickListener(v -> {
            XhFacebookHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{},
                        new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
            }});
        });

        imgTwitter.setOnClickListener(v -> {
            XhTwitterHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{},
                        new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
            }});
        });

        imgLine.setOnClickListener(v -> {
            XhLineHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{},
                        new byte[]{}), XhConstants.SnsType.LINE.getDesc());
            }});
        });

        imgNaver.setOnClickListener(v -> {
            XhNaverHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{},
                        new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
            }});
        });

        imgWhats.setOnClickListener(v -> {
            XhWhatsHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{},
                        new byte[]{}), XhConstants.SnsType.WHATS.getDesc());
            }});
        });

        // Unlike the other icons, the VK icon sends no report event on click.
        imgVk.setOnClickListener(v -> XhVkHelper.getInstance().login(activity, this));
    }

    /**
     * Turns the localized terms sentence into text with two clickable sub-ranges, one for the user
     * terms and one for the privacy terms. It also installs a movement method that ignores taps
     * which drift too far.
     */
    private void initTerm() {
        TextView tvTerm = findViewByIdName(XhString.decrypt(new byte[]{},
                new byte[]{}));
        String termText = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{},
                        new byte[]{}));
        String userTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{},
                new byte[]{}));
        String privacyTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{},
                new byte[]{}));

        // A transparent highlight stops the TextView from painting a selection background over a
        // span while it is pressed.
        tvTerm.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder builder = new SpannableStringBuilder(termText);
        // indexOf marks only the first occurrence. If the phrase is not in the sentence, that part
        // stays plain, unclickable text.
        if (termText.contains(userTerm)) {
            int userStart = termText.indexOf(userTerm);
            ClickableSpan userSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showUserTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R_2.color.xh_text_blue));
                    ds.setFakeBoldText(true);
                }
            };
            // Example: a phrase of length 5 starting at index 10 spans [10, 15).
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
            builder.setSpan(userSpan, userStart, userStart + userTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (termText.contains(privacyTerm)) {
            int privacyStart = termText.indexOf(privacyTerm);
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R_2.color.xh_text_blue));
                    ds.setFakeBoldText(true);
                }
            };
            builder.setSpan(privacySpan, privacyStart, privacyStart + privacyTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Tracks where the finger went down so that a drag or scroll across the text does not
        // trigger a span click on release.
        tvTerm.setMovementMethod(new LinkMovementMethod() {
            // The limit is in raw touch pixels, measured on each axis separately.
            final int offset = 50;
            int lastX;
            int lastY;

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_UP) {
                    int xDiff = Math.abs(lastX - x);
                    int yDiff = Math.abs(lastY - y);
                    // Example: down at (100, 200) and up at (130, 240) gives diffs of 30 and 40,
                    // both under 50, so the span click goes through. An up at (100, 260) gives a y
                    // diff of 60 and is swallowed.
                    if (xDiff < offset && yDiff < offset) {
                        return super.onTouchEvent(widget, buffer, event);
                    }
                    // Returning true consumes the ACTION_UP, so LinkMovementMethod never sees it
                    // and no onClick runs.
                    return true;
                }
                // Down, move and cancel events go to LinkMovementMethod unchanged, so its press
                // tracking still works.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        // The text is set after the spans are built and the movement method is installed, so the
        // clickable spans are active from the start.
        tvTerm.setText(builder);
    }

    /**
     * Postpones showing while an XhPreInfoDialog is open. Only the first element returned by the
     * dialog set's iterator is examined.
     */
    @Override
    public void show() {
        Iterator<XhBaseDialog> iterator = XHDialogSetHelper.getInstance().getBaseDialogSet().iterator();
        if (iterator.hasNext()) {
            XhBaseDialog baseDialog = iterator.next();
            if (baseDialog instanceof XhPreInfoDialog) {
                // This replaces any dismiss listener the pre-info dialog already had.
                // XhLoginDialog.super.show() calls the superclass directly, so the deferred show
                // does not run this check again.
                baseDialog.setOnDismissListener(dialog -> XhLoginDialog.super.show());
                return;
            }
        }
        super.show();
    }
}
