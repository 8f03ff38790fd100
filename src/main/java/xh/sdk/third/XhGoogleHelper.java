/*
 * A singleton that uses Google Sign-In in two ways, either to link a Google account to the SDK
 * user already logged in or to log in with Google, and that also runs the Play in-app review flow.
 * bind and login first create the sign-in client through init if needed, then launch the same
 * sign-in intent. Each sets isBind, which decides the backend request that handleSignInResult
 * sends. The host activity must pass its onActivityResult calls here, because the signed-in
 * account only arrives through that callback. score works on its own and reports its outcome
 * through SDK events.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhGoogleHelper {

    /**
     * Both bind and login launch with this one request code, and onActivityResult ignores every
     * other code. The two flows are told apart only by isBind.
     */
    private static final int RC_SIGN_IN = 1288;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set only once the sign-in client exists. logout and isInit rely on it, so while it is false
     * mGoogleSignInClient is never used.
     */
    private boolean isReady;
    /**
     * Written by bind or login before the intent starts and read when the result comes back. If a
     * second call happens before the result, it overwrites the flag, and the result is handled as
     * the later call's flow.
     */
    private boolean isBind;
    private XhBaseDialog mLoginDialog;

    private XhGoogleHelper() {
    }

    public static XhGoogleHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * 初始化
     *
     * @param activity activity
     */
    public void init(final Activity activity) {
        XhLogger.invoke();
        // A lookup result of 0 means the resource is absent. init then returns with isReady still
        // false, so bind and login do nothing, and each later call tries init again.
        int stringId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (stringId == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Besides email, the ID token is requested with a client id read from a string resource.
        // That token is what the backend requests receive along with the Google user id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{})))
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        isReady = true;
    }

    /**
     * 绑定
     *
     * @param activity activity
     */
    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // May run init right now. If the resource is missing, the call ends silently without
        // launching anything.
        if (isInit(activity)) {
            isBind = true;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * 登陆
     *
     * @param activity activity
     */
    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            // startActivityForResult returns at once and the result comes in a later callback, so
            // the dialog is stored before handleSignInResult can read it.
            this.mLoginDialog = loginDialog;
        }
    }

    public void logout() {
        // Without a finished init there is no client to sign out, so the call is a no-op.
        if (isReady) {
            mGoogleSignInClient.signOut();
        }
    }

    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        if (requestCode == RC_SIGN_IN) {
            // The returned task is already complete. A cancelled or failed sign-in only shows up
            // when getResult is called.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(activity, task);
        }
    }

    private void handleSignInResult(Activity activity, Task<GoogleSignInAccount> completedTask) {
        XhLogger.invoke();
        try {
            // Throws ApiException for a failed or cancelled sign-in, which sends control to the
            // catch block without any backend call.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String userId = account.getId();
            String token = account.getIdToken();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + userId);
            // the id token is a credential and is not written to the log
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            if (isBind) {
                // 绑定
                XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

                XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.GOOGLE.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(), userId, token, "")
                        .enqueue(
                                new XhResponseBaseCallBack<Void>() {
                                    @Override
                                    protected void processData(Void response) {
                                        XhLogger.d(
                                                XhString.decrypt(new byte[]{}, new byte[]{}));
                                        ToastUtil.showResStr(
                                                XhString.decrypt(new byte[]{}, new byte[]{}));

                                        // The Google type code is appended to the cached sns list
                                        // so that local state shows the new link.
                                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.GOOGLE.getTypeCode());
                                    }
                                }
                        );
            } else {
                //登陆
                XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.GOOGLE.getTypeCode(), userId, token, "")
                        .enqueue(
                                new XhResponseBaseCallBack<XhLoginInfo>() {
                                    @Override
                                    protected void processData(XhLoginInfo response) {
                                        // The Google description is passed along as the login type
                                        // label.
                                        XhDataCacheHelper.getInstance().processLoginResponse(activity, response, XhConstants.SnsType.GOOGLE.getDesc());
                                        // Only login sets this dialog, and it is never cleared.
                                        // The isShowing check skips a dialog that is already
                                        // closed.
                                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                                            mLoginDialog.dismiss();
                                        }
                                    }
                                }
                        );
            }
        } catch (ApiException e) {
            // A failure is logged and shown as a toast with the exception message. No event is
            // published and the login dialog stays open.
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
    }

    public void score(Activity activity) {
        XhLogger.invoke();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Runs the two steps in order: the review flow can only be launched with the ReviewInfo
        // that requestReviewFlow returns. A failed request publishes GOOGLE_SCORE_FAIL and never
        // launches anything.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    if (flowTask.isSuccessful()) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // The Play review API reports only that the flow finished, not whether the
                        // user left a rating.
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else if (flowTask.isComplete()) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else {
                        XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + flowTask.getException());
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
                    }
                });
            } else {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + task.getException());
                SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
            }
        });
    }

    /**
     * The JVM initializes this holder once, the first time getInstance reads it, so the single
     * instance is created lazily.
     */
    private static class InnerHolder {
        private static final XhGoogleHelper sInstance = new XhGoogleHelper();
    }

}
