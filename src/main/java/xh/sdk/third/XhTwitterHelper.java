/*
 * Drives Twitter sign-in and account binding through a lazily initialized singleton. login or bind
 * sets the isBind mode and calls getAuth, which asks the backend for Twitter parameters and opens
 * a web dialog on a URL built from them. When a Twitter auth-success event arrives, the receiver
 * built in init either posts a bind request with the cached session or calls processXhLogin, which
 * hands the backend reply to the data cache and closes the stored login dialog. isBind and
 * mLoginDialog are read when the event arrives, not when the flow started, so a second login or
 * bind before then changes how the pending result is handled.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.dialog.XhWebDialog;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhTwitterHelper {

    /**
     * Set only at the end of init, so isInit runs init once per process.
     */
    private boolean isReady;

    /**
     * Static and replaced on each init; its handler captures the activity given to that init,
     * which through isInit is the first one passed to login or bind.
     */
    private static SDKEventReceiver sSdkEventReceiver;

    /**
     * Assigned only by login; bind leaves the previous dialog in place.
     */
    private XhBaseDialog mLoginDialog;

    private boolean isBind;

    private static class InnerHolder {
        private static final XhTwitterHelper sInstance = new XhTwitterHelper();
    }

    public static XhTwitterHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(final Activity activity) {
        XhLogger.invoke();

        sSdkEventReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.TWITTER_AUTH_SUCCESS)
            public void twitterAuthSuccess(String oauthVerifier, String clientID, String userID) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // The bind branch uses the cached session's user id and token, so it expects a
                // user to be logged in already.
                if(isBind) {
                    XhLogger.invoke();
                    // 这里是绑定
                    final XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service()
                            .bindSns(XhConstants.SnsType.TWITTER.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(),
                                    oauthVerifier, clientID, userID)
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void result) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // The Twitter type code is appended to the cached SNS list
                                    // only after the server accepts the bind; duplicates are not
                                    // checked here.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.TWITTER.getTypeCode());
                                }
                            });
                } else {
                    // 这里是 自己登录
                    processXhLogin(clientID, oauthVerifier, userID, activity);
                }
            }
        };

        isReady = true;
    }

    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            // Clearing the flag keeps an earlier bind from turning this login into a bind.
            isBind = false;
            mLoginDialog = loginDialog;
            getAuth(activity);
        }
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            getAuth(activity);
        }
    }

    public void share(Activity activity, String shareUrl) {
        XhLogger.invoke();
        final Uri uri = Uri.parse(shareUrl);
        // The Twitter type code doubles as the request code, so a result for the share returns
        // under that code.
        Intent intent = new Intent(XhString.decrypt(new byte[]{}, new byte[]{}), uri);
        activity.startActivityForResult(intent, XhConstants.SnsType.TWITTER.getTypeCode());
    }

    private void getAuth(final Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSnsParams(XhConstants.SnsType.TWITTER.getTypeCode())
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject jsonObject) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // Three fixed fragments interleave with three URL-encoded values from the
                        // response; with Gson, a missing key makes get return null and getAsString
                        // throw.
                        String twitterLoginUrl = XhString.decrypt(new byte[]{}, new byte[]{}) +
                                Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString()) +
                                XhString.decrypt(new byte[]{}, new byte[]{}) +
                                Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString()) +
                                XhString.decrypt(new byte[]{}, new byte[]{}) +
                                Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString());
                        XhWebDialog dialog = new XhWebDialog(activity, true);
                        dialog.loadUrl(twitterLoginUrl);
                        dialog.show();
                    }
                });


    }

    private void processXhLogin(String clientId, String oauthVerifier, String userId, final Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.TWITTER.getTypeCode(), oauthVerifier, clientId, userId)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo xhLoginInfo) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, xhLoginInfo, XhConstants.SnsType.TWITTER.getDesc());
                        // The dialog closes only after a successful backend login; in bind mode it
                        // is never touched.
                        if(mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * init in this class always sets isReady, so this returns true once init has run.
     */
    private boolean isInit(Activity activity) {
        if(!isReady) {
            init(activity);
        }
        return isReady;
    }

    private XhTwitterHelper() {
    }

}
