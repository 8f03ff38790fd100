/*
 * Runs Google sign-in through Play Services and sends the account id and ID token to the SDK
 * server as a login or an account bind. init() must run first to build the client with the server
 * client id read from resources. login() and bind() then start the sign-in activity, and the host
 * must pass results to onActivityResult(), which hands them to handleSignInResult(). The callback
 * and mode flag are shared fields set on each call, so the latest call owns the next result. Both
 * paths send 602 as the provider type.
 */
package xh.overseas.sdk.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.sdk.http.XHLoginModel;
import xh.overseas.sdk.user.XHBindConsole;

public class XHGoogleLogin {


    /**
     * Request code that ties the sign-in activity result back to this class; results with any
     * other request code are ignored in onActivityResult.
     */
    private static final int RC_SIGN_IN = 8888;

    private static XHGoogleLogin mInstance;
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleSignInOptions mGoogleSignInOptions;
    private XHHttpCallback callback;
    private boolean isBind;
    /**
     * Set only by init(); until then login() and bind() store the callback and flag but start no
     * sign-in.
     */
    private boolean isReady;

    private XHGoogleLogin() {

    }

    public static XHGoogleLogin getInstance() {
        if (mInstance == null) {
            mInstance = new XHGoogleLogin();
        }
        return mInstance;
    }

    /**
     * 初始化google服务
     *
     * @param activity 上下文
     */
    public void init(Activity activity) {
        XHDebugUtils.i("google login init...");
        mGoogleSignInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(XHRESFinder.getString(activity, "server_client_id"))
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, mGoogleSignInOptions);
        isReady = true;
    }


    /**
     * Google 绑定调用函数
     *
     * @param activity 上下文
     * @param resultCallback   绑定回调
     */
    public void bind(Activity activity, XHHttpCallback resultCallback) {
        this.callback = resultCallback;
        isBind = true;
        if (isReady) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }


    /**
     * Google 登录调用函数
     *
     * @param activity 上下文
     * @param resultCallback   登录回调
     */
    public void login(Activity activity, XHHttpCallback resultCallback) {
        this.callback = resultCallback;
        isBind = false;
        if (isReady) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * 登出
     */
    public void logout() {
        mGoogleSignInClient.signOut();
    }


    /**
     * onActivityResult 需要调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XHDebugUtils.i("google onActivityResult");
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and the catch
            // turns that into callback.error.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String openId = account.getId();
            String token = account.getIdToken();
            XHDebugUtils.i("id:" + openId);
            if (isBind) {
                XHDebugUtils.i("google start bind...");
                XHBindConsole.getInstance().bindAccount(openId, token, 602, callback);
                // Signing out after the bind request leaves no cached Google account, so the next
                // sign-in shows the account chooser again.
                mGoogleSignInClient.signOut();
            } else {
                XHDebugUtils.i("谷歌登录成功");
                XHLoginModel model = new XHLoginModel();
                model.otherLogin(602, openId, token, callback);
            }
        } catch (ApiException e) {
            if (callback != null) {
                callback.error("Google 登录错误:" + e.toString());
            }
            XHDebugUtils.e("Google 登录错误:" + e.toString());
        }
    }
}
