/*
 * Shows the signed-in user's account panel as a bottom-anchored dialog, with email binding or
 * password change, one bind or unbind row per social account type, account deletion and logout.
 * The constructor hands straight to refresh, which fills the account text, sizes the window and
 * wires every row. For each social type, refresh calls initBindStatus, which checks two code
 * lists: the game's enabled types and the user's bound types. A bound row gets its click from
 * setUnbindOnclick, which asks for confirmation and sends the unbind request. Shared state is read
 * from the XhDataCacheHelper singleton, both when the dialog is built and again when the user
 * clicks.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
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
 * Keeps no fields of its own. Every view is found by resource name through the base class, and
 * mActivity is the owning activity from the base.
 */
public class XhUserCenterDialog extends XhBaseDialog {

    /**
     * refresh runs once here, after super has set the dialog up. Because refresh is public it can
     * run again with newer login data, which rewires all listeners and sends the user-center
     * report again.
     */
    public XhUserCenterDialog(Activity context, XhLoginInfo xhLoginInfo) {
        super(context, XhString.decrypt(new byte[]{}, new byte[]{}));
        refresh(context, xhLoginInfo);
    }

    /**
     * Chooses a row's state in two steps, and the order matters. First, the row is hidden if the
     * game does not enable the type; otherwise it gets the bind click. Second, if the user already
     * has the type bound, the label is switched and setUnbindOnclick replaces that bind click.
     * Example: if the game enables GOOGLE and FACE_BOOK and the user has bound only GOOGLE, Google
     * becomes an unbind row, Facebook a bind row, and the rest are hidden. Both lists must be
     * non-null, because contains is called on them directly.
     */
    private TextView initBindStatus(String id, String textId, XhConstants.SnsType snsType, List<Integer> snsList,
                                    List<Integer> loginSnsList, View.OnClickListener clickListener) {
        // The login info comes from the cache at this point, not from refresh's parameter. It is
        // captured here for the unbind request.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

        TextView tv_bind;
        View view = findViewByIdName(id);
        if (snsList.contains(snsType.getTypeCode())) {
            view.setOnClickListener(clickListener);
        } else {
            view.setVisibility(View.GONE);
        }

        if (loginSnsList.contains(snsType.getTypeCode())) {
            tv_bind = translateTextFromIdName(textId, XhString.decrypt(new byte[]{}, new byte[]{}));
            setUnbindOnclick(snsType, xhLoginInfo, view);
        } else {
            // A bind label is a localized prefix, a space, and the type's description.
            tv_bind = setTextFromIdName(textId, LanguageHelper.getInstance().
                    getString(XhString.decrypt(new byte[]{}, new byte[]{})) + " " + snsType.getDesc());
        }
        return tv_bind;
    }

    /**
     * 解绑账号
     *
     * @param snsType      类型
     * @param xhLoginInfo  登陆数据缓存
     * @param bindAccountV 绑定布局
     */
    private void setUnbindOnclick(XhConstants.SnsType snsType, XhLoginInfo xhLoginInfo, View bindAccountV) {
        // Each click builds a new confirmation dialog, so repeated clicks never share dialog
        // state.
        bindAccountV.setOnClickListener(v -> {
            XhInfoDialog dialog = new XhInfoDialog(mActivity);
            // Stays empty for any type the switch does not list. An empty message skips the
            // LanguageHelper lookup and is set as-is.
            String msg = "";
            switch (snsType) {
                case FACE_BOOK:
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case TWITTER:
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case GOOGLE:
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case LINE:
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case NAVER:
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case WHATS:
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case VK:
                    msg = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
            }
            if (!TextUtils.isEmpty(msg)) {
                msg = LanguageHelper.getInstance().getString(msg);
            }
            dialog.getContentTv().setText(msg);
            dialog.getCancelBtn().setOnClickListener(vi -> dialog.dismiss());
            // Only the confirm button sends the request; cancel just closes the confirmation.
            dialog.getSureBtn().setOnClickListener(vi -> {
                // The unbind call is asynchronous. It sends the type code together with the user
                // id and token taken from the cached login info.
                XhRetrofitHelper.getInstance()
                        .service()
                        .unBindSns(snsType.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken())
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhLogger.d(snsType.getDesc() + XhString.decrypt(new byte[]{}, new byte[]{}));
                                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                // The code is kept boxed as an Integer so that List.remove(Object)
                                // removes the matching value rather than an index. With a list of
                                // [3, 7] and a code of 7, remove(int) would look for index 7 and
                                // throw, while the boxed form removes the element 7.
                                Integer typeCode = snsType.getTypeCode();
                                List<Integer> snsList = xhLoginInfo.getSnsList();
                                // Edits the login info's own list, so a later refresh that uses
                                // the same object shows this type as unbound. A null list is left
                                // alone.
                                if (snsList != null) snsList.remove(typeCode);
                            }
                        });
                // Both dialogs close as soon as the request is queued. They do not wait for the
                // reply, and a failed reply changes nothing here.
                dialog.dismiss();
                XhUserCenterDialog.this.dismiss();
            });
            dialog.show();
        });
    }

    /**
     * Shows the email when one is bound, otherwise the account name. The label beside it is
     * switched to match.
     */
    public void refresh(Activity context, XhLoginInfo xhLoginInfo) {
        TextView tv_account = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String bindEmail = xhLoginInfo.getEmail();
        if (TextUtils.isEmpty(bindEmail)) {
            tv_account.setText(xhLoginInfo.getAccount());
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                    XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            tv_account.setText(bindEmail);
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                    XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(
                    ResourcesUtil.getStyleId(mActivity,
                            XhString.decrypt(new byte[]{}, new byte[]{})));
            // In landscape the width is 70% of the screen and is cast down to an int. For example,
            // a screen 2400 px wide gives 1680 px. In portrait the dialog fills the width.
            if (Configuration.ORIENTATION_LANDSCAPE ==
                    context.getResources().getConfiguration().orientation) {
                DisplayMetrics d = new DisplayMetrics(); // 获取当前屏幕分辨率
                dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
                dialogWindow.setLayout((int) (d.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        List<Integer> snsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();

        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The email is read from the cache at click time, so a binding made after refresh ran
            // still switches this button to the password branch.
            String lastEmail = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
            if (TextUtils.isEmpty(lastEmail)) {
                XHEmailBindDialog dialog = new XHEmailBindDialog(mActivity);
                // When the email dialog closes with an email now cached, this dialog's account
                // text and label are updated even though it was dismissed.
                dialog.setOnDismissListener(dialog1 -> {
                    String newEmail = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
                    if (!TextUtils.isEmpty(newEmail)) {
                        tv_account.setText(newEmail);
                        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                                XhString.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
                dialog.show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);
                // This dialog closes once the email dialog is showing. The password branch below
                // leaves it open underneath.
                dismiss();
            } else {//修改密码
                new XhChangePasswordDialog(context, bindEmail, false).show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_MOD);
            }
        });
        List<Integer> loginSnsList = xhLoginInfo.getSnsList();

        // Every social row follows the same pattern: close this dialog, start that helper's bind
        // flow with the activity, then report UI_BIND_OTHER. The report carries a one-entry map
        // holding the type's description.
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.GOOGLE, snsList, loginSnsList, (v -> {
                    dismiss();
                    XhGoogleHelper.getInstance().bind(context);
                    AliReportHelper.getInstance().eventReport(
                            AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
                            }});
                }));

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.FACE_BOOK, snsList, loginSnsList, (v -> {
                    dismiss();
                    XhFacebookHelper.getInstance().bind(context);
                    AliReportHelper.getInstance().eventReport(
                            AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
                            }});
                }));

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.TWITTER, snsList, loginSnsList, (v -> {
                    dismiss();
                    XhTwitterHelper.getInstance().bind(context);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
                    }});
                }));

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.LINE, snsList, loginSnsList, (v -> {
                    dismiss();
                    XhLineHelper.getInstance().bind(context);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE.getDesc());
                    }});
                }));

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.NAVER, snsList, loginSnsList, (v -> {
                    dismiss();
                    XhNaverHelper.getInstance().bind(context);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
                    }});
                }));

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.WHATS, snsList, loginSnsList, (v -> {
                    dismiss();
                    XhWhatsHelper.getInstance().bind(context);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.WHATS.getDesc());
                    }});
                }));
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.VK, snsList, loginSnsList, (v -> {
                    dismiss();
                    XhVkHelper.getInstance().bind(context);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.VK.getDesc());
                    }});
                }));


        // Account deletion closes this dialog before the deletion dialog opens, so only one of
        // them is on screen.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            XhLogger.invoke();
            dismiss();
            XhDeleteAccountDialog dialog = new XhDeleteAccountDialog(context);
            dialog.show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL);
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // Logout does not clear any cached data here. It closes the dialog and publishes
        // ON_LOGOUT_SUCCESS so that subscribers to SDKEventPublisher can react.
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            XhLogger.invoke();
            dismiss();
            // notify logout
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGOUT);
        });
        // The dialog can be closed with back or by touching outside it, without taking any action.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Sent on every refresh, including the first one from the constructor.
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_USER_CENTER);

    }
}
