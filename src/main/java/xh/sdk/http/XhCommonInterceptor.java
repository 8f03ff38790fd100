/*
 * Adds shared fields and a signature to outgoing OkHttp requests. The constructor turns a fresh
 * XhRequestBase into a string map once. intercept then merges that map into a matching form body,
 * or replaces a zero-length body of another type with a new form built from it. addParameters
 * supplies those shared fields plus a time, a random string and a CommonUtils.genSign signature.
 * When XhLogger.isDebug() is true, some requests are then rebuilt as GET requests with their
 * fields in the query string.
 */
package xh.sdk.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class XhCommonInterceptor implements Interceptor {
    //region 拦截器

    private final Map<String, String> mPublicParams;

    public XhCommonInterceptor() {
        // Serializing a new XhRequestBase with Gson and reading it back as Map<String, String>
        // turns its fields into string pairs. The map is fixed here and shared by every call,
        // except for the one entry addParameters fills later.
        String paramsJson = CommonUtils.sGson.toJson(new XhRequestBase());
        mPublicParams = CommonUtils.sGson.fromJson(paramsJson, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        XhLogger.invoke();
        Request request = chain.request();
        RequestBody body = request.body();

        if (body != null) {
            XhLogger.invoke();
            MediaType mediaType = body.contentType();
            // A body is merged only when it is a FormBody and its media type matches both strings.
            // A matching type on another body class passes unchanged. Under any other type, a body
            // of non-zero or unknown (-1) length also passes unchanged.
            if (mediaType != null && mediaType.type().equals(XhString.decrypt(new byte[]{}, new byte[]{}))
                    && mediaType.subtype().equals(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                XhLogger.invoke();
                if (body instanceof FormBody) {
                    XhLogger.invoke();
                    FormBody formBody = (FormBody) body;
                    // A repeated form name keeps only its last value. addParameters then
                    // overwrites any caller field that shares a key with the shared fields, time,
                    // random string or signature.
                    Map<String, String> params = getParamsMap(formBody);
                    addParameters(params);
                    FormBody.Builder bulder = new FormBody.Builder();
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        // Empty values are dropped, and fields come out in HashMap order rather
                        // than the original order. For example, a=1 and b="" become a=1 plus the
                        // added fields.
                        if (!TextUtils.isEmpty(value)) {
                            bulder.add(key, value);
                        }
                    }
                    FormBody formBodyNew = bulder.build();
                    request = request.newBuilder().method(request.method(), formBodyNew).build();
                }
            } else {
                // Zero length covers a POST sent with an empty body. It still gets the shared
                // fields and signature as a new form body, and its method is kept.
                if (0 == body.contentLength()) {
                    //表示没有传参数
                    Map<String, String> params = new HashMap<>();
                    //为了加上一些必须参数
                    addParameters(params);

                    FormBody.Builder bulder = new FormBody.Builder();
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            bulder.add(key, value);
                        }
                    }
                    FormBody formBodyNew = bulder.build();
                    request = request.newBuilder().method(request.method(), formBodyNew).build();
                }
            }
        }

        if (XhLogger.isDebug()) {
            // This applies only when the method differs from the decoded name and the URL lacks
            // the decoded marker. It runs after the body rewrite, so the query string carries the
            // merged and signed fields.
            if (!XhString.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(request.method()) &&
                    !request.url().toString().contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                XhLogger.invoke();
                request = translateGetRequest(request, request.body());
            }
        }

        XhLogger.invoke();

        return chain.proceed(request);
    }
    //endregion

    //region 参数拼接

    private Map<String, String> getParamsMap(FormBody body) {
        Map<String, String> paramsMap = new HashMap<>();
        if (body != null) {
            for (int i = 0; i < body.size(); i++) {
                paramsMap.put(body.name(i), body.value(i));
            }
        }
        return paramsMap;
    }

    /**
     * 添加公共参数、时间、随机串与签名。
     */
    private void addParameters(Map<String, String> params) {
        // The shared entry is filled with DevicesCacheHelper's oaId only while it is empty, and
        // later calls reuse the first non-empty value. An empty oaId is tried again on the next
        // call.
        if (TextUtils.isEmpty(mPublicParams.get(XhString.decrypt(new byte[]{}, new byte[]{}))))
            mPublicParams.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().oaId);
        // The order matters: shared fields overwrite the caller's, then time and random string are
        // set. The signature is computed last, so it covers all of them.
        params.putAll(mPublicParams);
        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().getCurrentTime() + "");
        params.put(XhString.decrypt(new byte[]{}, new byte[]{}),
                UUID.randomUUID().toString().replace(XhString.decrypt(new byte[]{}, new byte[]{}), ""));
        String signature = CommonUtils.genSign(params);
        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), signature);
    }
    //endregion

    // 以公共参数对象作为请求体重建请求
    private Request createPost(Request request) {
        XhLogger.invoke();
        return request.newBuilder().method(request.method(), new XhRequestBase()).build();
    }

    //region GET 请求不能传 body 把body转成键值对，然后拼接成 Url path

    private Request translateGetRequest(Request request, RequestBody body) {
        XhLogger.invoke();
        Map<String, String> stringMap;
        // A FormBody gives its fields, and an XhRequestBase is parsed from the JSON text of its
        // toString(). Any other body, null included, becomes an empty map.
        if (body instanceof FormBody) {
            XhLogger.invoke();
            stringMap = getParamsMap((FormBody) body);
        } else {
            XhLogger.invoke();
            String paramsJson = body instanceof XhRequestBase ? body.toString() : "{}";
            stringMap = CommonUtils.sGson.fromJson(paramsJson, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        Set<String> keySet = stringMap.keySet();
        for (String key : keySet) {
            String param = stringMap.get(key);
            if (!TextUtils.isEmpty(param)) {
                urlBuilder.addQueryParameter(key, param);
            }
        }
        // A signature over the whole map is appended only when that key is absent.
        if (!stringMap.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            String signature = CommonUtils.genSign(stringMap);
            urlBuilder.addQueryParameter(XhString.decrypt(new byte[]{}, new byte[]{}), signature);
        }

        HttpUrl urlAfterAddParam = urlBuilder.build();
        // get() switches the method to GET and removes the body.
        return request.newBuilder().url(urlAfterAddParam).get().build();
    }
    //endregion
}
