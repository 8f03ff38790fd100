/*
 * Shared helpers for request signing and image caching. Both genSign overloads sort keys in
 * natural String order and join the non-empty key/value pairs with decrypted separators. They then
 * append SALT, lowercase the whole text and pass it to encryptionMd5, which returns lowercase hex.
 * The download helpers derive a file name from the URL and skip work when the final file already
 * exists. Otherwise OkHttp streams the body into a temp file, which is renamed on success and
 * recorded in SpHelper.
 */
package xh.sdk.base.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class CommonUtils {

    /**
     * Appended after all pairs in both genSign overloads, so changing it changes every signature.
     */
    private static final String SALT = XhString.decrypt("", "");
    /**
     * Lenient Gson shared with DevicesCacheHelper and LanguageHelper, so they accept loosely
     * formatted JSON such as unquoted names.
     */
    public static Gson sGson = new GsonBuilder().setLenient().create();

    /**
     * 签名 SIGN=md5(所有的参数值（加盐之前） 按参数名的ASCII码表升序排序 对应的值， SALT)
     *
     * @param dataObj data obj
     * @return md5 sign
     */
    public static String genSign(JsonObject dataObj) {
        // An empty object yields an empty signature, not a hash of the salt alone.
        if (dataObj.size() == 0) {
            return "";
        }

        Set<String> keySet = dataObj.keySet();
        //将 set 集合转换为 list 集合
        List<String> keys = new ArrayList<>(keySet);
        //将 list 集合中的元素排序
        Collections.sort(keys);

        StringBuilder signStringBuilder = new StringBuilder();

        //取出对应的值
        for (int i=0; i< dataObj.size(); i++) {
            String key = keys.get(i);
            // Entries under one decrypted key name are excluded from the signed text.
            if (XhString.decrypt("", "").equals(key)) {
                continue;
            }
            // getAsString throws for non-primitive values, so every value must be a JSON
            // primitive. For example, {b:"2", a:"1"} sorts to a, b and builds a, kv-separator, 1,
            // pair-separator, b, kv-separator, 2, then SALT.
            String value = dataObj.get(key).getAsString();
            if (!TextUtils.isEmpty(value)){
                // A separator goes before every appended pair except the one at sorted index 0.
                if (i>0){
                    signStringBuilder.append(XhString.decrypt("", ""));
                }
                signStringBuilder.append(key)
                        .append(XhString.decrypt("", ""))
                        .append(value);
            }
        }
        signStringBuilder.append(SALT);
        // Lowercasing covers keys, values and the salt, so inputs differing only in case produce
        // the same signature.
        return encryptionMd5(signStringBuilder.toString().toLowerCase(Locale.ROOT));
    }


    /**
     * Same scheme for string maps, without the excluded key; a null or empty map gives an empty
     * string.
     */
    public static String genSign(Map<String, String> map) {
        if (null == map || map.isEmpty()) {
            return "";
        }

        Set<String> keySet = map.keySet();
        //将 set 集合转换为 list 集合
        List<String> keys = new ArrayList<>(keySet);
        //将 list 集合中的元素排序
        Collections.sort(keys);

        StringBuilder signStringBuilder = new StringBuilder();

        //取出对应的值
        for (int i=0; i< map.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)){
                if (i>0){
                    signStringBuilder.append(XhString.decrypt("", ""));
                }
                signStringBuilder.append(key)
                        .append(XhString.decrypt("", ""))
                        .append(value);
            }
        }
        signStringBuilder.append(SALT);
        return encryptionMd5(signStringBuilder.toString().toLowerCase(Locale.ROOT));
    }

    /**
     * MD5 加密.
     *
     * @param reqString string value
     * @return md5
     */
    public static String encryptionMd5(String reqString) {
        XhLogger.d(XhString.decrypt("", ""));
        String md5String = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(XhString.decrypt("", ""));
            //update：此方法是重复调用的，当需要对一组数据进行比对并生成摘要的使用
            messageDigest.update(reqString.getBytes(StandardCharsets.UTF_8));
            byte[] result = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a
                // decrypted padding prefix before their single hex digit, e.g. 10 becomes the
                // prefix plus "a".
                int ret = b;
                if (ret < 0) {
                    ret += 256;
                }
                if (ret < 16) {
                    sb.append(XhString.decrypt("", ""));
                }
                sb.append(Integer.toHexString(ret));
            }
            md5String = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If the algorithm is unavailable, the stack trace is printed and an empty string is
        // returned.
        return md5String;
    }


    public static void downloadImage(String url, String filePath) {
        if(!TextUtils.isEmpty(url)){
            // The name is the text after the last decrypted delimiter; if the delimiter is absent,
            // lastIndexOf gives -1 and the whole URL is used.
            String fileName =  url.substring(url.lastIndexOf(XhString.decrypt("", "")) + 1);
            okHttpDownloadFile(url,filePath, fileName);
        }
    }

    public static void okHttpDownloadFile(String url, String filePath, String fileName) {
        //先检查缓存区是否存在这个小图片
        File tempFile=new File(filePath,fileName+ XhString.decrypt("", ""));
        //url可能会重复需要加入url的 hashcode
        fileName= url.hashCode()+fileName;
        // Prefixing the URL's hashCode keeps different URLs with the same trailing name apart,
        // e.g. hash 12345 and name a.png give 12345a.png.
        final File realFile=new File(filePath,fileName);
        // An existing final file means an earlier download completed, so no request is made.
        if(realFile.exists()){
            XhLogger.d(XhString.decrypt("", "")+realFile.getPath());
            return;
        }
        if(!tempFile.exists())
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        //开始下载
        Request request=new Request.Builder().url(url).build();
        // A new client is built per call, and enqueue runs the callback on OkHttp's own threads,
        // so this method returns before the file is written.
        OkHttpClient okHttpClient=new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //清除缓存
                tempFile.delete();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    //清除缓存
                    response.close();
                    tempFile.delete();
                    return;
                }
                // try-with-resources closes both the response and the sink before the rename, so
                // the temp file is fully flushed first.
                try (response; BufferedSink bufferedSink = Okio.buffer(Okio.sink(tempFile))) {
                    if(response.body()!=null) {
                        bufferedSink.writeAll(response.body().source());

                    }
                }
                // Renaming only after a complete write keeps partial data under the temp name,
                // which the existence check above ignores.
                tempFile.renameTo(realFile);
                SpHelper.getInstance().putFullImgPath(realFile.getPath());
                XhLogger.d(XhString.decrypt("", "")+realFile.getPath());
            }
        });

    }


}
