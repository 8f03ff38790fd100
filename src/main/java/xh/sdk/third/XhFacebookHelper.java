/*
 * Wraps the Facebook SDK for sign-in, binding Facebook to the current SDK account, link and photo
 * sharing, Messenger link sharing, and an image hand-off intent for Instagram. One lazily created
 * instance holds the shared state: the ready flag set by init, the bind and share mode flags, the
 * pending share parameters, and one CallbackManager that the host activity feeds through
 * onActivityResult. login, bind and the Facebook share methods first need a valid access token or
 * start a Facebook login. When that login succeeds, the single registered callback replays a
 * pending share, binds the account on the server, or logs in to the SDK server. Outcomes are
 * reported as SDKEventPublisher events and through the cached login info.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Collections;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

public class XhFacebookHelper {

    /**
     * Read from a string resource in init and sent as an extra of the Instagram intent, so it
     * stays null until init has passed its resource checks.
     */
    private String mFacebookAppId;

    /**
     * Set only as init's last step, after the login callback is registered. It gates result
     * forwarding in onActivityResult, logout, and the lazy retry in isInit.
     */
    private boolean isReady;// 加载完成

    /**
     * Kept from the latest login call and dismissed only after a successful server login.
     */
    private XhBaseDialog mLoginDialog;

    /**
     * Mode flags read by the login callback. login clears both, and bind sets this one and clears
     * isShare. The share methods set isShare only when they must start a login, and clear it after
     * the dialog step. isShare is tested first, so a pending share wins over a bind.
     */
    private boolean isBind;// 绑定
    private boolean isShare;// 分享

    /**
     * Pending share saved while a login runs. A null image URI makes the replay use the link
     * share.
     */
    private String mShareUrl;
    private Uri mShareImageUri;

    /**
     * Created once and shared by the login callback and every share or message dialog. Callbacks
     * fire only when onActivityResult forwards results to it.
     */
    private CallbackManager mCallbackManager;

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * once, with thread safety from class initialization.
     */
    public static XhFacebookHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * init needs two string resources, whose names come from XhString.decrypt. If either lookup
     * returns id 0, init logs and returns with isReady still false, and isInit will try again on
     * the next login or bind.
     */
    public void init(Activity activity){
        XhLogger.invoke();

        int  facebookAppId  =  ResourcesUtil.getStringId(activity,
                XhString.decrypt(new byte[]{}, new byte[]{}));
        int clientId =  ResourcesUtil.getStringId(activity,
                XhString.decrypt(new byte[]{}, new byte[]{}));

        if (facebookAppId == 0 || clientId == 0){
            XhLogger.d( XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        mFacebookAppId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // The SDK must be initialized before LoginManager or the dialogs are used with this
        // activity.
        FacebookSdk.sdkInitialize(activity);

        // The manager must exist before registerCallback can attach the login callback to it.
        initFacebookCallBack();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        String token = accessToken.getToken();
                        String id = accessToken.getUserId();

                        // A successful login is handled in one of three ways, in this order:
                        // replay a pending share, bind the account, or log in to the SDK server.
                        if (isShare) {
                            XhLogger.invoke();
                            XhLogger.d( XhString.decrypt(new byte[]{}, new byte[]{}));
                            // The share runs again on the UI thread after 500 ms. The token is now
                            // valid, so checkFacebookLogin returns true and the dialog opens
                            // instead of a second login. The activity used is the one captured by
                            // init, not the one passed to share.
                            ThreadManager.getInstance().runOnUiThreadDelayed(()->{
                                if (mShareImageUri != null) {
                                    share(activity, mShareUrl, mShareImageUri);
                                } else {
                                    share(activity, mShareUrl);
                                }
                            },500);
                        } else if (isBind) {
                            XhLogger.invoke();

                            XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                            // Sends the Facebook type code, the cached SDK user id and token, and
                            // the Facebook user id and access token to the binding endpoint. It
                            // assumes a cached login info exists.
                            XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), loginInfo.getUserId(), loginInfo.getToken(), id, token, "").enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void result) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // Adds the Facebook type code to the cached SNS list, so local
                                    // state shows the bind without fetching again.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.FACE_BOOK.getTypeCode());
                                }
                            });
                        } else {
                            processXhLogin(token, id, activity);
                        }
                    }

                    @Override
                    public void onCancel() {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        XhLogger.e( XhString.decrypt(new byte[]{}, new byte[]{}) + exception.getMessage());
                        exception.printStackTrace();
                    }
                });

        isReady = true;
    }

    /**
     * Creates the manager only when it is missing, so every caller registers on the same instance
     * that onActivityResult forwards to.
     */
    private void initFacebookCallBack(){
        if (mCallbackManager == null){
            mCallbackManager = CallbackManager.Factory.create();
        }
    }

    /**
     * Exchanges the Facebook user id and token for an SDK login. On success the response is
     * processed and the login dialog is dismissed if it is still showing. Failures are handled
     * only inside XhResponseBaseCallBack.
     */
    private void processXhLogin(String token, String id, Activity activity ){
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), id, token, "").enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
            @Override
            protected void processData(XhLoginInfo result) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));

                XhDataCacheHelper.getInstance().processLoginResponse(activity, result, XhConstants.SnsType.FACE_BOOK.getDesc());
                if (mLoginDialog != null && mLoginDialog.isShowing()){
                    mLoginDialog.dismiss();
                }
            }
        });
    }

    /**
     * The host activity must call this from its own onActivityResult. Login and share results are
     * forwarded only after init has succeeded, so share callbacks never fire if isReady is false.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data){
        XhLogger.invoke();
        if (mCallbackManager != null && isReady) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Any return to the request code that shareIG uses is published as an Instagram share
        // success, whatever resultCode says.
        if (XhConstants.SnsType.IG.getTypeCode() == requestCode ){
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE, XhConstants.SnsType.IG);
        }
    }

    /**
     * Always starts a Facebook login, even if a valid token exists, so the callback runs with
     * isBind set and performs the bind.
     */
    public void bind(Activity activity){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));

        if (isInit(activity)) {
            isBind = true;
            isShare = false;
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(XhString.decrypt(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 登录
     */
    public void login( Activity activity,XhBaseDialog loginDialog ){
        XhLogger.d( XhString.decrypt(new byte[]{}, new byte[]{}));
        // A token that is present and not expired skips the Facebook UI and goes straight to the
        // server login.
        if (isInit(activity)) {
            mLoginDialog = loginDialog;
            isBind = false;
            isShare = false;
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && !accessToken.isExpired()) {
                String token = accessToken.getToken();
                String id = accessToken.getUserId();
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                processXhLogin(token, id, activity);
            } else {
                LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(XhString.decrypt(new byte[]{}, new byte[]{})));
            }
        }
    }

    /**
     * 注销
     */
    public  void logout(){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Logs out only if init completed, because LoginManager is used only after SDK
        // initialization.
        if (isReady){
            LoginManager.getInstance().logOut();
        }
    }


    /**
     * 分享链接 FB 分享前判断是否登录
     */
    public void share(Activity activity, String shareUrl ){
        // If no valid token exists, checkFacebookLogin has already started a login. The URL is
        // saved and the method returns without events, and the login callback replays the share.
        boolean isLogin = checkFacebookLogin(activity);
        if(!isLogin) {
            isShare = true;
            mShareUrl = shareUrl;
            mShareImageUri = null;
            return;
        }
        ShareDialog shareDialog = new ShareDialog(activity);

        // 确保 callbackManager 已初始化
        initFacebookCallBack();
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE,XhConstants.SnsType.FACE_BOOK);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_CANCEL);
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE,XhConstants.SnsType.FACE_BOOK);
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE,XhConstants.SnsType.FACE_BOOK);
            }
        });

        // If the link dialog cannot be shown, both the general and the Facebook-typed failure
        // events are published in place of a dialog result.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build();
            shareDialog.show(shareContent);
        }else{
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE,XhConstants.SnsType.FACE_BOOK);
        }

        // Cleared after showing the dialog or failing, so a later login callback does not replay
        // this share.
        isShare = false;
    }
    /**
     * 分享图片
     */
    public void share(Activity activity, String shareUrl, Uri imageUri){

        boolean isLogin = checkFacebookLogin(activity);
        // Same login gate as the link share, but the image URI is saved too, so the replay goes
        // back to this overload.
        if(!isLogin) {
            isShare = true;
            mShareUrl = shareUrl;
            mShareImageUri = imageUri;
            return;
        }
        ShareDialog shareDialog = new ShareDialog(activity);
        initFacebookCallBack();
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE,XhConstants.SnsType.FACE_BOOK);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_CANCEL);
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE,XhConstants.SnsType.FACE_BOOK);
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE,XhConstants.SnsType.FACE_BOOK);
            }
        });

        // The photo dialog gets one photo built from imageUri. When it cannot be shown, only
        // FACEBOOK_SHARE_FAIL is published, without the type-specific event.
        if (ShareDialog.canShow(SharePhotoContent.class)) {

            SharePhoto photo = new SharePhoto.Builder().setImageUrl(imageUri).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            shareDialog.show(content);
        }else{
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
        }

        isShare = false;
    }

    /**
     * 分享到 Instagram
     * @param imageUri   图片 uri
     * @param content  文字, 复制到剪贴板
     */
    public void shareIG(Activity activity, String content, Uri imageUri){
        XhLogger.invoke();
        // Builds an implicit intent from decoded action, extra key and MIME type strings, and
        // sends the stored Facebook app id as an extra value.
        Intent instagramIntent = new Intent(XhString.decrypt(new byte[]{}, new byte[]{}));

        String sourceApplication = mFacebookAppId;
        instagramIntent.putExtra(XhString.decrypt(new byte[]{}, new byte[]{}),
                sourceApplication);
        instagramIntent.setDataAndType(imageUri, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Lets the receiving app read the image URI without holding its own permission.
        instagramIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity returns null when no installed app handles the intent. In that case only
        // an Instagram failure event is published and the clipboard is left unchanged.
        if (activity.getPackageManager().resolveActivity(instagramIntent, 0) != null) {
            // Only the image travels in the intent, so the caller's text is put on the clipboard
            // for the user to paste.
            if(!TextUtils.isEmpty(content)) {
                XhUtils.copyClipboard(activity, content);
            }
            // This request code lets onActivityResult recognize the return from this activity.
            activity.startActivityForResult(instagramIntent, XhConstants.SnsType.IG.getTypeCode());
        } else {
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE,XhConstants.SnsType.IG);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 检查是否登录
     */
    private boolean checkFacebookLogin( Activity activity){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLogin = accessToken != null && !accessToken.isExpired();
        if (isLogin) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(XhString.decrypt(new byte[]{}, new byte[]{})));
        }
        return isLogin;
    }

    /**
     * Unlike share, this method neither checks the login nor sets isShare. It publishes only the
     * general FACEBOOK_SHARE_* events, not the per-type ones.
     */
    public void shareMessage(Activity activity, String shareUrl){
        XhLogger.invoke();
        // The protocol version is only logged and does not affect which dialog path is taken.
        int messageVersion = NativeProtocol.getLatestKnownVersion();
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + messageVersion);

        MessageDialog messageDialog = new MessageDialog(activity);
        initFacebookCallBack();
        messageDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
            }
        });

        if (MessageDialog.canShow(ShareLinkContent.class)) {
            XhLogger.invoke();
            ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build();
            messageDialog.show(shareContent);
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
        }
    }


    /**
     * Runs init lazily when needed and reports whether it succeeded. Callers continue only when
     * the result is true, so a missing resource silently skips login or bind.
     */
    private boolean isInit(Activity activity){
        if (!isReady) {
            init(activity);
        }

        return isReady;
    }

    private static class InnerHolder {
        private static final XhFacebookHelper sInstance = new XhFacebookHelper();
    }

    /**
     * Private, so the only instance is the one the holder creates.
     */
    private XhFacebookHelper() {

    }
}
