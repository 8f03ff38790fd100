/*
 * Wraps Retrofit's callback for responses of type XhResponseBase and acts on the response code.
 * Code 0 passes the payload to the subclass's processData. Codes 1000 and 41048 are only logged.
 * Code 41031 calls processData(null) and publishes a login-failed event with the server message.
 * Any other code, a missing body or a transport failure ends in onFail, which shows a toast only
 * when a body exists.
 */
package xh.sdk.base.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;

public abstract class XhResponseBaseCallBack<T> implements Callback<XhResponseBase<T>> {

    public static final int DEFAULT_SUCCESS_CODE = 0;
    public static final int LOCATE_LIMIT_CODE = 1000;
    public static final int USER_BAN_CODE = 41031;
    public static final int ROLE_CREATE_EXISTS = 41048;

    @Override
    public void onResponse(Call<XhResponseBase<T>> call, Response<XhResponseBase<T>> response) {
        // Retrofit's body() is null for non-2xx HTTP responses, so those responses reach
        // onFail(null) below.
        XhResponseBase<T> data = response.body();
        if (call.isExecuted() && data != null) {
            int code = data.getCode();

            if (code == DEFAULT_SUCCESS_CODE) {
                processData(data.getData());
                return;
            } else if (code == LOCATE_LIMIT_CODE) {
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + data.getMessage());

                // 不提示 不成功
                return;
            } else if (code == USER_BAN_CODE) {
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + data.getMessage());

                // Subclasses receive null for a banned user, so processData must accept a null
                // payload.
                processData(null);

                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_FAILED, data.getMessage());
                return;
            } else if (code == ROLE_CREATE_EXISTS) {
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + data.getMessage());
                return;
            }
        }

        // Reached for an unlisted code or a null body. With a null body, onFail shows no toast.
        XhLogger.e(call.request().url() + XhString.decrypt("", ""));
        onFail(data);
    }

    @Override
    public void onFailure(Call<XhResponseBase<T>> call, Throwable t) {
        if (call.isExecuted()) {
            // Transport errors carry no body, so the default onFail only returns.
            onFail(null);
            XhLogger.e(XhString.decrypt("", "") + t.getMessage());
            XhLogger.e(call.request().url() + XhString.decrypt("", ""));
        }
    }


    /**
     * Subclasses can override this method. The default shows the server message as a toast and
     * logs the full response JSON.
     */
    protected void onFail(XhResponseBase<T> data) {
        if (data != null) {
            ToastUtil.showRawMsg(data.getMessage());
            XhLogger.e(data.getJsonStr());
        }
    }

    protected abstract void processData(T data);
}
