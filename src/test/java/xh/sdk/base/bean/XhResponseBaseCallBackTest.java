/*
 * Feeds server answers parsed by the SDK's Gson into an XhResponseBaseCallBack and records which
 * path each code takes, in order. The paths are processData, onFail, or an ON_LOGIN_FAILED event
 * caught by a subscribed receiver. ExecutedCall gives onResponse a call object whose request is a
 * login URL.
 */
package xh.sdk.base.bean;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okio.Timeout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class XhResponseBaseCallBackTest {
    private final StringBuilder got = new StringBuilder();

    private void answer(String json) {
        // The TypeToken keeps the String type argument, which fromJson would lose with a plain
        // class.
        Type type = new TypeToken<XhResponseBase<String>>() { }.getType();
        XhResponseBase<String> body = CommonUtils.sGson.fromJson(json, type);
        new XhResponseBaseCallBack<String>() {
            @Override
            protected void processData(String data) {
                got.append("data:").append(data).append(';');
            }

            @Override
            protected void onFail(XhResponseBase<String> data) {
                got.append("fail:").append(data.getMessage()).append(';');
            }
        }.onResponse(new ExecutedCall(), Response.success(body));
    }

    @Test
    public void serverCodesPickSuccessSilenceBanOrFailure() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        SDKEventReceiver receiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_LOGIN_FAILED)
            public void onLoginFailed(String message) {
                got.append("ban:").append(message).append(';');
            }
        };
        answer("{\"code\":0,\"msg\":\"\",\"data\":\"uid\"}");
        answer("{\"code\":1000,\"msg\":\"limited\"}");
        answer("{\"code\":41048,\"msg\":\"role exists\"}");
        answer("{\"code\":41031,\"msg\":\"banned\"}");
        answer("{\"code\":40001,\"msg\":\"wrong password\"}");
        // Five answers give four entries. Code 0 passes its data uid, 1000 reaches processData
        // with null data, 41048 adds nothing, 41031 publishes the ban event with its message, and
        // 40001 reaches onFail.
        assertEquals("data:uid;data:null;ban:banned;fail:wrong password;", got.toString());
        // Detaching keeps this receiver from catching events published later.
        receiver.detach();
    }

    /**
     * A call that never runs anything; it is handed to onResponse as the call that produced the
     * response.
     */
    private static class ExecutedCall implements Call<XhResponseBase<String>> {
        public Response<XhResponseBase<String>> execute() throws IOException { throw new IOException(); }
        public void enqueue(Callback<XhResponseBase<String>> callback) { }
        public boolean isExecuted() { return true; }
        public void cancel() { }
        public boolean isCanceled() { return false; }
        public Call<XhResponseBase<String>> clone() { return this; }
        public Request request() { return new Request.Builder().url("http://localhost/api/user/login").build(); }
        public Timeout timeout() { return Timeout.NONE; }
    }
}
