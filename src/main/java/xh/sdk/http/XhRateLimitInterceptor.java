/*
 * Throttles repeated calls to the same full URL, query string included. A shared ConcurrentHashMap
 * keeps, per URL, the time of the last forwarded request and whether chain.proceed returned for
 * it. A repeat inside the window is answered locally, as is one after the window when the previous
 * attempt threw. That answer is a synthetic 200 response carrying LOCATE_LIMIT_CODE, unless the
 * URL contains a decoded marker string.
 */
package xh.sdk.http;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

/**
 * Description:时间限制内的重复请求直接拦截，超出时间限制后根据上次结果决定本次是否放行
 */
public class XhRateLimitInterceptor implements Interceptor {

    /**
     * Keyed by the full URL text, so differing query strings count as different requests. Entries
     * are never removed.
     */
    private final ConcurrentHashMap<String, XhRequestData> requestTimestamps = new ConcurrentHashMap<>();

    private final int TIME_LIMIT_SECONDS;

    public XhRateLimitInterceptor(int timeLimitSeconds) {
        TIME_LIMIT_SECONDS = timeLimitSeconds;
    }

    /**
     * 超出时间限制后的请求检测此url上次是否正常，上次不正常本次忽略
     *
     * @param chain
     * @return okhttp3.Response
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Worked example with TIME_LIMIT_SECONDS = 2 and a last call at 100. At 102 the difference
        // is 2, not greater than 2, so the call is blocked. At 103 it passes only if the last call
        // succeeded.
        int now = DevicesCacheHelper.getInstance().getCurrentTime();

        boolean allowRequest = true;
        XhRequestData requestData = requestTimestamps.get(url);

        if (requestData != null) {
            int timeDiff = now - requestData.lastRequestTime;
            allowRequest = timeDiff > TIME_LIMIT_SECONDS;
            if (allowRequest) {
                allowRequest = requestData.successful;
                if (!allowRequest) {
                    // 上次请求失败，则本次忽略
                    XhLogger.d(url + XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        }

        // A blocked request leaves the stored entry unchanged, so the next attempt is judged
        // against the same time and outcome.
        if (!allowRequest && !url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            String message = String.format(XhString.decrypt(new byte[]{}, new byte[]{}), XhResponseBaseCallBack.LOCATE_LIMIT_CODE, url, TIME_LIMIT_SECONDS);
            // 返回一个模拟的违反频繁访问限制的响应
            XhLogger.invoke();
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message(XhString.decrypt(new byte[]{}, new byte[]{}))
                    .body(ResponseBody.create(MediaType.get(XhString.decrypt(new byte[]{}, new byte[]{}))
                            , message))
                    .build();
        }

        // The entry is stored before proceeding, so concurrent repeats of this URL see the new
        // time. Its successful flag starts false.
        requestData = new XhRequestData(now);
        requestTimestamps.put(url, requestData);

        try {
            Response response = chain.proceed(request);
            // Success only means proceed returned; a response with status 500 still counts as
            // successful.
            requestData.setSuccessful(true);
            // 记录上次请求状态数据
            return response;
        } catch (Exception e) {
            requestData.setSuccessful(false);
            // The failure is recorded and the exception is rethrown, so the caller still sees it.
            throw e;
        }
    }

    // 存储每个请求的最后一次成功或失败的记录
    private static class XhRequestData {
        private final int lastRequestTime;
        private boolean successful;

        public XhRequestData(int lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }

        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }
    }
}
