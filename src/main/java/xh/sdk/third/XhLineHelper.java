/*
 * Drives LINE login for two uses: signing in to the game account, and binding LINE to an account
 * that is already signed in. login and bind make sure init has read the channel id from string
 * resources, then start the LINE login activity with REQUEST_CODE. The host activity must forward
 * its onActivityResult here. On success, the isBind flag set by the last entry call decides where
 * the ID token and user id go: the bindSns endpoint, or loginSns, whose callback passes the
 * response to the data cache and closes the login dialog. share hands a URL to another app through
 * an intent.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhLineHelper {

    /**
     * onActivityResult ignores any result whose request code differs from this one, so it must not
     * clash with other request codes the host activity uses.
     */
    private static final int REQUEST_CODE = 1606;
    private static SDKEventReceiver sSdkEventReceiver;
    /**
     * isReady becomes true only after init finds its required resource. isBind is written by bind
     * and login and read later in onActivityResult, so it always reflects the most recent call
     * that started a login.
     */
    private boolean isReady, isBind;
    /**
     * Set only by login and dismissed after a successful server login; bind leaves any earlier
     * dialog in place.
     */
    private XhBaseDialog mLoginDialog;
    /**
     * Stays empty until init succeeds.
     */
    private String channelId = "";

    private XhLineHelper() {
    }

    /**
     * The holder class creates the single instance the first time this runs, and the JVM's class
     * initialisation makes that thread-safe without locking.
     */
    public static XhLineHelper getInstance() {
        return XhLineHelper.InnerHolder.sInstance;
    }

    /**
     * When the resource id lookup returns 0, this returns without setting isReady, so isInit
     * reports false and callers do nothing. A later call retries the lookup.
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        if (ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{})) == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        channelId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        isReady = true;
    }

    /**
     * Sets isBind before starting the login, so the result goes to bindSns rather than signing in.
     * Does nothing if init cannot find its resource.
     */
    public void bind(final Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            if (isInit(activity)) {
                callLoginLine(activity);
            }
        }
    }

    /**
     * The request code here is the SNS type code, not REQUEST_CODE, so onActivityResult in this
     * class never handles the result.
     */
    public void share(Activity activity, String shareUrl) {
        XhLogger.invoke();
        Uri uri = Uri.parse(shareUrl);
        Intent intent = new Intent(XhString.decrypt(new byte[]{}, new byte[]{}), uri);

        activity.startActivityForResult(intent, XhConstants.SnsType.LINE.getTypeCode());
    }

    /**
     * Any exception from building or starting the intent is logged and swallowed. The caller gets
     * no signal, and isBind and the dialog stay as they were set.
     */
    private void callLoginLine(final Activity activity) {
        try {
            Intent loginIntent = LineLoginApi.getLoginIntent(activity, channelId,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .scopes(Arrays.asList(Scope.OPENID_CONNECT))
                            .build());
            activity.startActivityForResult(loginIntent, REQUEST_CODE);
        } catch (Exception e) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * Clears isBind so the result takes the processXhLogin path, and keeps the dialog so it can be
     * closed after the server login.
     */
    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            this.mLoginDialog = loginDialog;
            callLoginLine(activity);
        }
    }

    /**
     * Results with any other request code pass through untouched.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        if (requestCode == REQUEST_CODE) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

            switch (result.getResponseCode()) {

                case SUCCESS:
                    // Login successful
                    String accessToken = "";
                    LineIdToken lineIdToken = result.getLineIdToken();
                    if (lineIdToken != null) {
                        accessToken = lineIdToken.getRawString();
                    }

                    LineProfile lineProfile = result.getLineProfile();
                    String lineId = "";
                    if (lineProfile != null) {
                        lineId = lineProfile.getUserId();
                    }

                    // The bind path uses the user id and token from the cached login info. On
                    // server success it appends the LINE type code to the cached SNS list and
                    // shows a toast.
                    if (isBind) {
                        XhLogger.invoke();
                        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                        XhRetrofitHelper.getInstance().service()
                                .bindSns(XhConstants.SnsType.LINE.getTypeCode(), loginInfo.getUserId(), loginInfo.getToken(), lineId, accessToken, "")
                                .enqueue(new XhResponseBaseCallBack<Void>() {
                                    @Override
                                    protected void processData(Void data) {
                                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.LINE.getTypeCode());
                                    }
                                });
                        // Returning here keeps a bind from also running the sign-in request.
                        return;
                    }

                    processXhLogin(accessToken, lineId, "", activity);
                    break;

                case CANCEL:
                    // Login canceled by user
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    break;

                default:
                    // Login canceled due to other error
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    XhLogger.e(result.getErrorData().toString());
                    break;
            }
        }
    }


    /**
     * Callers pass an empty email. On success the response is stored through XhDataCacheHelper
     * under the LINE description, and the dialog from login is dismissed if it is showing.
     * Failures are left entirely to the base callback.
     */
    private void processXhLogin(final String accessToken, final String lineId, final String email, final Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.LINE.getTypeCode(), lineId, accessToken, email).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
            @Override
            protected void processData(XhLoginInfo data) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhDataCacheHelper.getInstance()
                        .processLoginResponse(activity, data, XhConstants.SnsType.LINE.getDesc());
                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs init lazily on first use and keeps retrying it while the required resource is missing.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }


    private static class InnerHolder {
        private static final XhLineHelper sInstance = new XhLineHelper();
    }
}
