/*
 * Wraps two Naver SDKs: the Naver ID login, used to sign in or bind an account, and the NNGLink
 * community module, used for boards, feeds and sharing. init reads credentials, the lounge id and
 * an optional board id from string resources. It sets up NNGLink only when its conditions pass,
 * then initialises the login SDK and sets isReady. Most public methods call isInit first, which
 * runs init lazily. login and bind share callLoginNaver, where the isBind flag decides whether the
 * access token goes to bindSns or loginSns. After loginSns, the cache handles the response and the
 * stored dialog is dismissed.
 */
package xh.sdk.third;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhNaverHelper {

    private static SDKEventReceiver sSdkEventReceiver;
    /**
     * isBind is read inside the login callback, so it reflects whichever of login or bind ran
     * last.
     */
    private boolean isReady, isBind;
    /**
     * Set only by login; bind keeps any previous value.
     */
    private XhBaseDialog mLoginDialog;
    /**
     * All of these stay empty until init runs. boardId also stays empty when its resource is
     * absent, and share then reports failure.
     */
    private String clientId = "", clientSecret = "", clientName = "", loungeId = "", boardId = "";

    private XhNaverHelper() {}

    public static XhNaverHelper getInstance() {
        return XhNaverHelper.InnerHolder.sInstance;
    }

    /**
     * If the first resource lookup returns 0, init stops at once: nothing is initialised and
     * isReady stays false. Past that check, the login SDK is always initialised and isReady is
     * always set, whether or not NNGLink is.
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        if (ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{})) == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        clientId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientSecret = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientName = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        loungeId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // The board id is optional, so its resource is read only when it exists.
        if (ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{})) != 0) {
            boardId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        // NNGLink is skipped when a second resource is missing, when loungeId is empty, or when a
        // fixed string ends with loungeId.
        if (ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{})) == 0 || TextUtils.isEmpty(loungeId) || XhString.decrypt(new byte[]{}, new byte[]{}).endsWith(loungeId)) {

            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            NNGLink.initModule(activity, loungeId, clientId, clientSecret);
            // The screenshot detector is switched off right after module setup;
            // enableScreenShotDetector can turn it back on later.
            NNGLink.enableScreenShotDetector(false);
            NNGLink.setSdkLoadListener(new NNGCallbackListener() {

                @Override
                public void onSdkDidLoaded() {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onSdkDidUnloaded() {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onCallInGameMenuCode(String menuCode) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + menuCode);
                }
            });
        }
        NaverIdLoginSDK.INSTANCE.initialize(activity, clientId, clientSecret, clientName);
        isReady = true;
    }

    /**
     * This does not go through isInit. The success event is published as soon as writeFeed
     * returns, without waiting for any result from NNGLink. If boardId is not numeric,
     * Integer.parseInt throws NumberFormatException.
     */
    public void share(Activity activity, String msg, Uri image) {
        XhLogger.invoke();
        if (image == null || TextUtils.isEmpty(boardId)) {
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE, XhConstants.SnsType.NAVER);
        } else {
            NNGLink.writeFeed(activity, Integer.parseInt(boardId), null, msg, image.toString());
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE, XhConstants.SnsType.NAVER);
        }
    }



    /**
     * Sets isBind before authenticating, so onSuccess sends the token to bindSns instead of
     * signing in.
     */
    public void bind(final Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            if (isInit(activity)) {
                callLoginNaver(activity);
            }
        }
    }

    /**
     * The token is read from the SDK after success, not passed in. The error callbacks ignore
     * their own arguments and log the SDK's last error code and description; onError also shows
     * that description in a toast.
     */
    private void callLoginNaver(final Activity activity) {
        NaverIdLoginSDK.INSTANCE.authenticate(activity, new OAuthLoginCallback() {
            @Override
            public void onSuccess() {
                String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                if (isBind) {
                    XhLogger.invoke();
                    XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service()
                            .bindSns(XhConstants.SnsType.NAVER.getTypeCode(), loginInfo.getUserId(), loginInfo.getToken(), "", accessToken, "")
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.NAVER.getTypeCode());
                                }
                            });
                    return;
                }
                // Empty id and email, so the server identifies the Naver user from the access
                // token alone.
                processXhLogin(accessToken, "", "", activity);
            }

            @Override
            public void onFailure(int httpStatus, String message) {
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}),
                        NaverIdLoginSDK.INSTANCE.getLastErrorCode(), NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }

            @Override
            public void onError(int errorCode, String message) {
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}),
                        NaverIdLoginSDK.INSTANCE.getLastErrorCode(), NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
                ToastUtil.showRawMsg(NaverIdLoginSDK.INSTANCE.getLastErrorDescription());
            }
        });
    }

    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            this.mLoginDialog = loginDialog;
            callLoginNaver(activity);
        }
    }

    /**
     * Logs out only if init already succeeded, and never triggers init itself.
     */
    public void logout() {
        if (isReady) {
            NaverIdLoginSDK.INSTANCE.logout();
        }
    }

    /**
     * This and the other NNGLink wrappers below do nothing when init cannot find its first
     * resource.
     */
    public void startHome(Activity activity) {
        if (isInit(activity)) {
            NNGLink.startHome(activity);
        }
    }

    public void finishSdk(Activity activity) {
        if (isInit(activity)) {
            NNGLink.finishSdk();
        }
    }

    public void startSorry(Activity activity) {
        if (isInit(activity)) {
            NNGLink.startSorry(activity);
        }
    }

    public void startBoard(Activity activity, int boardId) {
        if (isInit(activity)) {
            NNGLink.startBoard(activity, boardId);
        }
    }

    public void startFeed(Activity activity, long feedId, boolean openKeyboard) {
        if (isInit(activity)) {
            NNGLink.startFeed(activity, feedId, openKeyboard);
        }
    }

    /**
     * Calls NNGLink directly, without isInit.
     */
    public void enableScreenShotDetector(boolean enable) {
        NNGLink.enableScreenShotDetector(enable);
    }

    /**
     * Returns a fixed fallback string when init fails.
     */
    public String getCountryCode(Activity activity) {
        if (isInit(activity)) {
            return NNGLink.getCountryCode(activity);
        }
        return XhString.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * On success the response is stored under the Naver description, and the dialog from login is
     * dismissed if it is showing. Failures are left to the base callback.
     */
    private void processXhLogin(final String accessToken, final String uuId, final String email, final Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.NAVER.getTypeCode(), uuId, accessToken, email).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
            @Override
            protected void processData(XhLoginInfo data) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhDataCacheHelper.getInstance().processLoginResponse(activity, data, XhConstants.SnsType.NAVER.getDesc());
                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs init lazily and retries it on every call until isReady is set.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    private static class InnerHolder {
        private static final XhNaverHelper sInstance = new XhNaverHelper();
    }
}
