/*
 * Wraps VK ID sign-in and account binding in a singleton that first checks the VK ID library is on
 * the classpath, so hosts without it skip setup. init starts the library if it is not running and
 * builds one auth callback; login starts VK authorization with that callback, and bind sets isBind
 * and then calls login. On success the callback either posts a bind request with the cached
 * session or sends the token and user id to the backend through processXhLogin. Failures and
 * cancellations are both published as login-failed events, and isBind and mLoginDialog carry state
 * from the start of authorization to the callback.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.vk.id.AccessToken;
import com.vk.id.VKID;
import com.vk.id.VKIDAuthFail;
import com.vk.id.auth.AuthCodeData;
import com.vk.id.auth.VKIDAuthCallback;
import com.vk.id.auth.VKIDAuthParams;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhVkHelper {

    /**
     * Becomes true only when the library class is found; while false, isInit re-runs init on every
     * call and login and bind do nothing.
     */
    private boolean isInit;

    private boolean isBind;

    private XhBaseDialog mLoginDialog;

    /**
     * Built by regCallBack and reused by every authorize call; it captures the activity passed at
     * init.
     */
    private VKIDAuthCallback vkAuthCallback;

    public static XhVkHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(final Activity activity) {
        XhLogger.invoke();

        // 兼容处理，以防集成商未集成 VKId
        if(isVkIdClassPathExist(activity)) {
            XhLogger.invoke();
            VKID.Companion.setLogsEnabled(true);

            // Guards against a second library init when the host app has already started VK ID.
            if(!isVKIDInitialized()) {
                VKID.Companion.init(activity);
            }

            isInit = true;

            // 回调
            regCallBack(activity);
        }
    }

    /**
     * VKID 是否已经初始化
     * @return true: 已经初始化， false: 未初始化
     */
    public boolean isVKIDInitialized() {
        // Probes readiness by asking for the instance: a return means initialized, an
        // IllegalStateException means not, and the message check only chooses which line is
        // logged.
        try {
            VKID.Companion.getInstance();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return true;
        } catch (IllegalStateException e) {
            if (e.getMessage() != null && e.getMessage().contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        } catch (Exception e) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    // 兼容处理，判断类是不是存在，不存在就不要初始化
    public boolean isVkIdClassPathExist(Context context) {
        String className = XhString.decrypt(new byte[]{}, new byte[]{});
        try {
            // Passing false loads the class without running its static initializers; any exception
            // during lookup counts as the class being absent.
            Class.forName(className, false, context.getApplicationContext().getClassLoader());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            // Passing null replaces any stored login dialog, so a bind never dismisses one.
            login(activity, null);
        }
    }

    public void regCallBack(final Activity activity) {
        vkAuthCallback = new VKIDAuthCallback() {
            @Override
            public void onAuthCode(AuthCodeData authCodeData, boolean isCompletionAuth) {
                // Only logged; the login and bind work is done in onAuth.
                XhLogger.invoke();
            }

            @Override
            public void onAuth(AccessToken accessToken) {
                XhLogger.invoke();
                String token = accessToken.getToken();
                // The numeric VK user id is turned into a string by concatenating it with an empty
                // string.
                String userId = accessToken.getUserID() + "";
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + userId);
                if (isBind) {
                    XhLogger.invoke();
                    // 这里是绑定
                    final XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service()
                            .bindSns(XhConstants.SnsType.VK.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(),
                                    userId, token, "")
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void result) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.VK.getTypeCode());
                                }
                            });
                } else {
                    // 这里是 自己登录
                    processXhLogin(token, userId, "", activity);
                }
            }

            @Override
            public void onFail(VKIDAuthFail vkidAuthFail) {
                XhLogger.invoke();
                // Cancellation and other failures differ only in the log line; both publish the
                // same failure event.
                if (vkidAuthFail instanceof VKIDAuthFail.Canceled) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + vkidAuthFail.getDescription());
                } else {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + vkidAuthFail.getDescription());
                }
                // 登录失败 或 取消了，都认为是 登录失败
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_FAILED, vkidAuthFail.getDescription());
            }
        };
    }

    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.invoke();
        if (isInit(activity)) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            mLoginDialog = loginDialog;
            // 配置权限范围
            Set<String> scopes = new HashSet<>(Arrays.asList(new String[]{}));
            VKIDAuthParams.Builder builder = new VKIDAuthParams.Builder();
            builder.setScopes(scopes);
            VKIDAuthParams params = builder.build();
            // authorize needs a LifecycleOwner; any other activity gets a login-failed event with
            // an empty description.
            if(activity instanceof LifecycleOwner) {
                LifecycleOwner owner = (LifecycleOwner) activity;
                VKID.Companion.getInstance().authorize(owner, vkAuthCallback, params);
            } else {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                // 登录失败 或 取消了，都认为是 登录失败
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_FAILED, "");
            }
        }
    }

    private void processXhLogin(String token, String userId, String email, final Activity activity) {
        // The dialog is closed before the backend call, so it closes even if that request fails.
        if(mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        // loginSns receives user id, then token, then email for VK.
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.VK.getTypeCode(), userId, token, email)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo xhLoginInfo) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, xhLoginInfo, XhConstants.SnsType.VK.getDesc());
                    }
                });
    }

    /**
     * Returns false while the library is missing, which makes login and bind silently do nothing.
     */
    private boolean isInit(Activity activity) {
        if(!isInit) {
            init(activity);
        }
        return isInit;
    }

    private static class InnerHolder {
        private static final XhVkHelper sInstance = new XhVkHelper();
    }

    private XhVkHelper() {}

}
