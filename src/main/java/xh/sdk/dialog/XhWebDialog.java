/*
 * Hosts a full-window WebView dialog that loads a given URL with JavaScript on, and lets page
 * script call close or refuse, each of which dismisses the dialog on the UI thread. CommonClient
 * keeps every navigation inside the WebView. When a URL contains both of two configured markers,
 * it posts the URL's query through requestPost on a ThreadManager ordered task, parses the reply
 * into key/value pairs, publishes TWITTER_AUTH_SUCCESS with three values when three keys are
 * present, and then dismisses. A load error shows a toast and dismisses. requestPost,
 * streamToString and closeStream are static HttpURLConnection helpers.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.XhString;

public class XhWebDialog extends XhBaseDialog{
    /**
     * Assigned once in the constructor from the dialog's layout and used by loadUrl.
     */
    protected final WebView webView;
    public XhWebDialog(Activity context, boolean isShowClose) {
        super(context, XhString.decrypt(new byte[]{}, new byte[]{}));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // When isShowClose is false, the close control is left as the layout defines it and gets
        // no click listener.
        if (isShowClose) {
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setVisibility(View.VISIBLE);
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> {dismiss();});

        }
        webView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Wide viewport with overview mode fits the page to the dialog width, LOAD_NO_CACHE makes
        // every load fetch again, and text zoom fixed at 100 ignores the system font scale.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false); //设置页面是否支持缩放
        webView.setHorizontalScrollBarEnabled(false);//设置不能水平滑动
        webView.getSettings().setTextZoom(100);//设置WebView字体不随系统设置的大小变化
        webView.getSettings().setDomStorageEnabled(true);//设置开启DOM存储API功能
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);//设置不能垂直滑动
        // Page JavaScript reaches this dialog under that name, and only the @JavascriptInterface
        // methods close and refuse are callable.
        webView.addJavascriptInterface(this, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Both overrides only call super, so console output gets the default handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                //WebView控制台的每行输出都会执行到这个方法
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        });
        webView.setWebViewClient(new CommonClient());
        // A transparent background lets the dialog's backdrop show until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
    public void loadUrl(String url){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
        webView.loadUrl(url);
    }

    /**
     * JavaScript interface calls arrive on a WebView background thread, so the dismissal is posted
     * to the activity's UI thread.
     */
    @JavascriptInterface
    public void close(){
        mActivity.runOnUiThread(this::dismiss);
    }

    @JavascriptInterface
    public void refuse(){
        mActivity.runOnUiThread(this::dismiss);
    }

    class CommonClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
            // Both markers may appear anywhere in the URL, because contains does not check their
            // position.
            if (url.contains(XhString.decrypt(new byte[]{}, new byte[]{})) && url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))){
                processTwitterLogin(url);
            }

            view.loadUrl(url);
            return true;
        }

        private void processTwitterLogin(String url) {
            try {
                // Only the query part is forwarded. A URL with no query gives null, param.getBytes
                // then fails inside requestPost's catch, "" comes back and parses to an empty map,
                // so nothing is published but the dialog still closes.
                URL callbackUrl = new URL(url);
                String query = callbackUrl.getQuery();
                ThreadManager.getInstance().executeOrderTask(() -> {
                    String response = requestPost(XhString.decrypt(new byte[]{}, new byte[]{}), query);
                    Map<String, String> queryParams = getQueryParams(response);
                    // All three keys must be present; if any one is missing, no event is
                    // published, yet the dialog is still dismissed below.
                    if(queryParams.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))
                            && queryParams.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))
                            && queryParams.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))){
                        SDKEventPublisher.getInstance().publish(SDKEventKey.TWITTER_AUTH_SUCCESS, new Object[]{queryParams.get(XhString.decrypt(new byte[]{}, new byte[]{})), queryParams.get(XhString.decrypt(new byte[]{}, new byte[]{})), queryParams.get(XhString.decrypt(new byte[]{}, new byte[]{}))});
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + response);
                    }

                    ThreadManager.getInstance().runOnUiThread(()->{
                        // The isShowing check keeps dismiss from running on a dialog the user
                        // already closed while the request was in flight.
                        if (isShowing()){
                            dismiss();
                        }
                    });
                });

            } catch (MalformedURLException e) {
                // A URL that can't be parsed closes the dialog at once, and no request is sent.
                e.printStackTrace();
                dismiss();
            }
        }

        /**
         * Splits the text into pairs, then splits each pair into key and value, URL-decoding both;
         * a pair whose split does not give exactly two parts is dropped, a later duplicate key
         * overwrites the earlier one, and null input throws inside the try and returns an empty
         * map.
         */
        private Map<String, String> getQueryParams(String queryString) {
            Map<String, String> queryParams = new HashMap<>();
            try {
                String[] pairs = queryString.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                for (String pair : pairs) {
                    String[] keyValue = pair.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                    if (keyValue.length == 2) {
                        queryParams.put(URLDecoder.decode(keyValue[0], XhString.decrypt(new byte[]{}, new byte[]{})), URLDecoder.decode(keyValue[1], XhString.decrypt(new byte[]{}, new byte[]{})));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return queryParams;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows a toast looked up by key, then posts the dismissal to the UI thread, so a
            // failed page never leaves an empty dialog open.
            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            mActivity.runOnUiThread(XhWebDialog.this::dismiss);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Writes param as the raw request body and returns the reply body as text. Any exception
     * leaves the result as "", while a failure inside streamToString returns null.
     */
    public static String requestPost(String url, String param) {

        HttpURLConnection conn = null;
        DataOutputStream out = null;
        String result = "";
        OutputStream os = null;
        try {
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(XhString.decrypt(new byte[]{}, new byte[]{}));

            os = conn.getOutputStream();
            out = new DataOutputStream(os);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + param);
            out.write(param.getBytes());
            out.flush();
            // Every code other than 200, including other 2xx codes, takes the error-stream branch;
            // when getErrorStream is null, streamToString catches the failure and returns null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 连接服务端成功后调用getInputStream可以获取服务端返回的数据
                result = streamToString(conn.getInputStream());
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + result);
            } else {
                // 连接服务端失败相应的操作
                result = streamToString(conn.getErrorStream());
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + conn.getResponseCode());
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception; both the raw stream and its DataOutputStream wrapper
            // are closed before the connection is disconnected.
            closeStream(os);
            closeStream(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Skips null and prints an IOException instead of throwing it, so a call from a finally block
     * never throws.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and decodes all the bytes with the platform
     * default charset. Any exception, a null stream included, is logged and gives null.
     */
    private static String streamToString(InputStream stream) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            byte[] buffer = new byte[1024];
            while ((len = stream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            stream.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        } catch (Exception e) {
            XhLogger.e(e.toString());
            return null;
        }
    }
}
