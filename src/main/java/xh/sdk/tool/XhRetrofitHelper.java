/*
 * Builds one shared XhService from Retrofit, created lazily on the first getInstance call through
 * the holder class. Each request passes through the rate-limit, common, retry and body-logging
 * interceptors in the order they are added, and Gson converts the bodies. The base URL is read
 * from DevicesCacheHelper once, at construction, so it must be set before the first getInstance
 * call, and later changes are not picked up.
 */
package xh.sdk.tool;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.http.XhCommonInterceptor;
import xh.sdk.http.XhRateLimitInterceptor;
import xh.sdk.http.XhRetryInterceptor;
import xh.sdk.http.XhService;

public class XhRetrofitHelper {

    private final XhService mService;

    public static XhRetrofitHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public XhService service() {
        return mService;
    }

    private XhRetrofitHelper() {
        Dispatcher dispatcher = new Dispatcher();
        // Allows at most one running asynchronous call per host, so calls queued with enqueue to
        // the same host run one after another.
        dispatcher.setMaxRequestsPerHost(1);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor((message) -> XhLogger.httpD(message));
        // BODY level sends the headers and the full body of every request and response to
        // XhLogger.httpD.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        final OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new XhRateLimitInterceptor(2))
                .addInterceptor(new XhCommonInterceptor())
                .addInterceptor(new XhRetryInterceptor(3,2))
                .addInterceptor(interceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DevicesCacheHelper.getInstance().hostUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mService = retrofit.create(XhService.class);
    }

    private static class InnerHolder{
        /**
         * The JVM initialises this holder once, on first access and with thread-safe class
         * initialisation, so every caller gets the same instance.
         */
        private final static XhRetrofitHelper sInstance = new XhRetrofitHelper();
    }
}
