/*
 * Drives Facebook sign-in through the Facebook SDK and sends the resulting token to the SDK server
 * either as a login or as an account bind. application() initialises the SDK, oncreate() registers
 * the shared result handler, and the host's onActivityResult() must forward results so that
 * handler fires. login() and bind() only set the mode flag and store the callback, and the handler
 * reads both later, so the latest call decides where the next result goes. Both paths send 603 as
 * the provider type.
 */
package xh.overseas.sdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.sdk.http.XHLoginModel;
import xh.overseas.sdk.user.XHBindConsole;

public class XHFacebookLogin {

    /**
     * Created on the first getInstance() call, with no locking.
     */
    private static XHFacebookLogin mInstance;
    /**
     * Null until oncreate() runs; onActivityResult() skips forwarding while it is null.
     */
    private CallbackManager callbackManager;
    /**
     * Set by login() and bind(), and read in onSuccess to choose between binding and logging in.
     */
    private boolean isBind;
    private XHHttpCallback callback;

    public static XHFacebookLogin getInstance() {
        if (mInstance == null) {
            mInstance = new XHFacebookLogin();
        }
        return mInstance;
    }

    private XHFacebookLogin() {

    }


    /**
     * 在application中调用
     *
     * @param application 上下文
     */
    public void application(Application application) {
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        AppEventsLogger.activateApp(application);
    }

    /**
     * 在oncreate中调用
     *
     * @param activity 上下文activity
     */
    public void oncreate(Activity activity) {
        // Each call creates a fresh manager and registers the handler on it, and
        // onActivityResult() forwards only to the manager created last.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                String token = accessToken.getToken();
                String openId = accessToken.getUserId();
                if (isBind) {
                    XHDebugUtils.i("facebook开始绑定");
                    XHBindConsole.getInstance().bindAccount(openId, token, 603, callback);
                    // Logging out right after the bind request clears the current Facebook token,
                    // so a later login() finds no stored token and opens the dialog again.
                    LoginManager.getInstance().logOut();
                } else {
                    XHDebugUtils.i("facebook登录成功");
                    XHDebugUtils.i("openId:" + openId);
                    XHLoginModel model = new XHLoginModel();
                    model.otherLogin(603, openId, token, callback);
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error reach the caller's callback as an error, as Google's do.
                XHDebugUtils.i("facebook已取消");
                if (callback != null) {
                    callback.error("facebook已取消");
                }
            }

            @Override
            public void onError(FacebookException e) {
                XHDebugUtils.e("facebook exception:" + e.toString());
                if (callback != null) {
                    callback.error("facebook exception:" + e.toString());
                }
            }
        });
    }


    /**
     * 在onActivityResult中调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * facebook 绑定
     *
     * @param activity 上下文
     * @param resultcallback
     */
    public void bind(Activity activity, XHHttpCallback resultcallback) {
        isBind = true;
        callback = resultcallback;
        // Bind always opens the dialog, even when a token is already stored, asking only for
        // public_profile.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    /**
     * facebook 登录
     *
     * @param activity 上下文
     * @param resultcallback
     */
    public void login(Activity activity, XHHttpCallback resultcallback) {
        isBind = false;
        callback = resultcallback;
        // A stored, unexpired token lets login skip the Facebook dialog and go straight to the
        // server; otherwise the dialog's result arrives later through onSuccess.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            XHDebugUtils.i("facebook已登录");
            String token = accessToken.getToken();
            String openId = accessToken.getUserId();
            XHDebugUtils.i("openId:" + openId);
            XHLoginModel model = new XHLoginModel();
            model.otherLogin(603, openId, token, callback);
        } else {
            XHDebugUtils.i("发起facebook登录");
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        }
    }

    /**
     * facebook登出
     */
    public void logout() {
        LoginManager.getInstance().logOut();
    }

}
