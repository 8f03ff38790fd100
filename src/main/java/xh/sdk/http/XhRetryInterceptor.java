/*
 * Retries a request while its status is outside 200–299, up to MAX_RETRIES extra attempts with
 * doubling waits. It returns the first successful response or the last one. Exceptions thrown by
 * proceed are not retried.
 */
package xh.sdk.http;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class XhRetryInterceptor implements Interceptor {

    private final int MAX_RETRIES;
    private final int RETRY_DELAY_MILLIS;

    public XhRetryInterceptor(int limitRetryNum, int retryDelaySeconds) {
        MAX_RETRIES = limitRetryNum;
        // Stored in milliseconds, while the argument is given in seconds.
        RETRY_DELAY_MILLIS = retryDelaySeconds * 1000;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int tryCount = 0;

        // With a 1-second base, tries 1 to 3 wait 2000, 4000 and 8000 ms, because the exponent
        // starts at 1. A limit of 0 returns the first response unchanged.
        while (!response.isSuccessful() && tryCount < MAX_RETRIES) {
            tryCount++;
            // The failed response is closed before proceed runs again, which releases its body and
            // connection as OkHttp requires.
            response.close();

            // 指数退避：每次重试等待时间翻倍
            long backoffDelay = (long) (RETRY_DELAY_MILLIS * Math.pow(2, tryCount));
            XhLogger.d((backoffDelay / 1000) + XhString.decrypt(new byte[]{}, new byte[]{}) + tryCount);
            try {
                // 等待指数退避时间
                Thread.sleep(backoffDelay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // 保留中断状态
                throw new InterruptedIOException(); // 中断后按请求失败返回（上一次的响应已关闭）
            }
            response = chain.proceed(request); // 重新发起请求

            if (response.isSuccessful()) {
                return response; // 成功则立即返回响应
            }
        }

        // 如果所有重试都失败，返回最后的响应
        return response;
    }
}
