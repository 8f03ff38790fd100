/*
 * Holds the SDK's in-memory login, role and game info and drives the steps that follow a
 * successful login. processLoginResponse stores the login and shows a loading dialog. Two seconds
 * later, on the UI thread, it finishes with the login event, update and notice dialogs, and the
 * float view. Reports are sent right away. setXhLoginInfo persists the login as JSON and keeps the
 * report user id in step; clearing it also logs out the Facebook, Google and Naver helpers. A
 * static event receiver clears the login and closes the float view when a logout succeeds.
 */
package xh.sdk.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.common.base.XhString;
import xh.sdk.dialog.XhGuestTipsDialog;
import xh.sdk.dialog.XhInfoDialog;
import xh.sdk.dialog.XhLoginLoadingDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.pay.XhCommonPayHelper;
import xh.sdk.widget.roundview.ui.RoundView;

public class XhDataCacheHelper {
    public static Object xhObject;
    private XhLoginInfo xhLoginInfo;
    private XhRoleInfo xhRoleInfo;
    private XhGameInfo xhGameInfo;
    /**
     * Starts true and is set to true again whenever the delayed login finish goes ahead.
     */
    private boolean isAutoLogin = true;

    /**
     * The receiver is static and reaches the instance through getInstance, so a logout runs the
     * same setXhLoginInfo(null) cleanup as any other clearing.
     */
    private static final SDKEventReceiver sSdkEvent = new SDKEventReceiver() {

        @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
        public void onLogoutSuccess() {
            XhLogger.invoke();
            XhDataCacheHelper.getInstance().setXhLoginInfo(null);
            RoundView.getInstance().closeRoundView();
        }
    };

    public void processLoginResponse(final Activity activity, final XhLoginInfo data, String loginName) {
        XhLogger.invoke();
        // Stored first so the isReg check below, and anything reading the cache during the delay,
        // already see the new login.
        setXhLoginInfo(data);

        final XhLoginLoadingDialog xhLoginLoadingDialog = new XhLoginLoadingDialog(activity, loginName);
        xhLoginLoadingDialog.show();

        // After 2000 ms the finish steps run only if the loading dialog is still showing; if it
        // was dismissed earlier they are skipped, but showDialog below still runs.
        ThreadManager.getInstance().runOnUiThreadDelayed(() -> {
            if (xhLoginLoadingDialog.isShowing()) {
                getInstance().setAutoLogin(true);
                xhLoginLoadingDialog.dismiss();

                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_SUCCESS,
                        data.getUserInfo());

                // forceUpdate and the guest tip may each open a dialog after the login event has
                // been published.
                forceUpdate(activity, data);

                // getXhGameInfo is dereferenced here, so game info must be set before a login
                // response is processed.
                if (getInstance().getXhGameInfo().isShowFloat()) {
                    RoundView.getInstance().showRoundView(activity);
                }

                boolean guestBind = SpHelper.getInstance().getBooleanValue(
                        XhString.decrypt(new byte[]{},
                                new byte[]{}));
                // The guest tip appears only when the server asks for the bind window and the
                // stored flag is false.
                if (data.isOpenBindWin() && !guestBind) {
                    XhLogger.invoke();
                    new XhGuestTipsDialog(activity).show();
                }
            }
            showDialog(activity, data);
        }, 2000);

        // New registrations send registration reports. Returning users instead query purchase
        // history and start polling with times 1, which handles two responses before stopping.
        if (xhLoginInfo.isReg()) {
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_REG);
            ReportHelper.getInstance().report(activity, ReportHelper.EventName.REGISTRATION);
        } else {
            XhCommonPayHelper.getInstance().queryHistory(activity);
            XhCommonPayHelper.getInstance().reportRecord(activity, 1, data.getUserId());
        }

        ReportHelper.getInstance().report(activity, ReportHelper.EventName.LOGIN, new HashMap<String, Object>() {
            {
                put(XhString.decrypt(new byte[]{}, new byte[]{}), data.getUserId());
            }
        });

        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGIN);

        // The event list is null here, unlike the polling callback, which passes the server's
        // list.
        XhReportSpHelper.getInstance().startReport(activity, data.getUserId(), null);
    }

    /**
     * Returns what the first capturing group of key + endKey matches in the stored string, or an
     * empty string when the string is empty or nothing matches.
     */
    public String getPlayPage() {
        XhLogger.invoke();
        final String clipSp = SpHelper.getInstance().getStringValue(
                XhString.decrypt(new byte[]{},
                        new byte[]{}));
        if (TextUtils.isEmpty(clipSp)) {
            return "";
        }

        String key = XhString.decrypt(new byte[]{},
                new byte[]{});

        final XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
        if (xhGameInfo != null) {
            String playPageKey = xhGameInfo.getPlayPageKey();
            // A non-empty playPageKey from game info replaces the default key.
            if (!TextUtils.isEmpty(playPageKey)) {
                key = playPageKey;
            }
        }

        final String endKey = XhString.decrypt(new byte[]{},
                new byte[]{});

        // key is joined into the regex unescaped, so any regex characters in it act as syntax. The
        // combined pattern must contain a capturing group, because group(1) is read on a match.
        final Pattern pattern = Pattern.compile(key + endKey);
        final Matcher matcher = pattern.matcher(clipSp);

        String playPage = "";
        if (matcher.find()) {
            playPage = matcher.group(1);
            XhLogger.d(XhString.decrypt(new byte[]{},
                    new byte[]{}) + playPage);
        }

        // Written on every call that passes the empty check, so a miss resets the shared value to
        // an empty string; the early return leaves it unchanged.
        DevicesCacheHelper.getInstance().playPage = playPage;

        return playPage;
    }


    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public static XhDataCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public XhGameInfo getXhGameInfo() {
        return xhGameInfo;
    }

    public void setXhGameInfo(XhGameInfo xhGameInfo) {
        this.xhGameInfo = xhGameInfo;
    }

    public XhLoginInfo getXhLoginInfo() {
        return xhLoginInfo;
    }

    /**
     * Gson serializes null as the text null, which is what gets saved when the login is cleared.
     */
    public void setXhLoginInfo(XhLoginInfo xhLoginInfo) {
        this.xhLoginInfo = xhLoginInfo;

        String toJson = CommonUtils.sGson.toJson(xhLoginInfo);

        SpHelper.getInstance().saveUserInfo(toJson);

        // A null login clears the report uid and the last-login tip, and logs out each third-party
        // helper.
        if (xhLoginInfo == null) {
            ReportHelper.getInstance().setUid("");
            SpHelper.getInstance().upLastLoginTip("");      //清空最后一个登录的标志数据

            XhFacebookHelper.getInstance().logout();
            XhGoogleHelper.getInstance().logout();
            XhNaverHelper.getInstance().logout();
        } else {
            ReportHelper.getInstance().setUid(xhLoginInfo.getUserId());
        }
    }

    public XhRoleInfo getXhRoleInfo() {
        return xhRoleInfo;
    }

    public void setXhRoleInfo(XhRoleInfo xhRoleInfo) {
        this.xhRoleInfo = xhRoleInfo;
    }

    private void forceUpdate(Activity activity, XhLoginInfo xhLoginInfo) {
        // Does nothing unless the login asks for an update. The dialog cannot be cancelled with
        // back. With forceUpdate set, the cancel button publishes the exit event instead of
        // closing the dialog.
        boolean update = xhLoginInfo.isUpdate();
        final boolean forceUpdate = xhLoginInfo.isForceUpdate();
        if (update) {
            final String url = xhLoginInfo.getUrl();
            final XhInfoDialog xhInfoDialog = new XhInfoDialog(activity);
            xhInfoDialog.getContentTv().setText(xhLoginInfo.getContent());
            xhInfoDialog.getCancelBtn().setOnClickListener(v -> {
                if (forceUpdate) {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
                } else {
                    xhInfoDialog.dismiss();
                }
            });
            // The confirm button opens the url through an intent and leaves the dialog open.
            xhInfoDialog.getSureBtn().setOnClickListener(v -> {
                final Uri uri = Uri.parse(url);
                activity.startActivity(new Intent(XhString.decrypt(new byte[]{},
                        new byte[]{}), uri));
            });
            xhInfoDialog.setCancelable(false);
            xhInfoDialog.show();
        }
    }


    private void showDialog(Activity activity, XhLoginInfo xhLoginInfo) {
        XhLogger.invoke();
        // Shows the server's notice message only when getIsOpenWin is set; both buttons simply
        // dismiss it.
        if (xhLoginInfo.getIsOpenWin()) {
            XhLogger.invoke();
            final XhInfoDialog xhInfoDialog = new XhInfoDialog(activity);
            xhInfoDialog.getContentTv().setText(xhLoginInfo.getWinMsg());
            xhInfoDialog.getCancelBtn().setOnClickListener(v -> {
                xhInfoDialog.dismiss();
            });
            xhInfoDialog.getSureBtn().setOnClickListener(v -> {
                xhInfoDialog.dismiss();
            });
            xhInfoDialog.setCancelable(false);
            xhInfoDialog.show();
        }
    }

    private static class InnerHolder {
        private static final XhDataCacheHelper sInstance = new XhDataCacheHelper();
    }

    private XhDataCacheHelper() {
    }

}
