/*
 * Hosts a web payment page in a full-screen dialog and links it to external payment apps and to
 * the game's result callback. setPayUrl must be called before show, because onStart loads the
 * stored URL through showWebView, which enables JavaScript and exposes this object to the page as
 * XH. The WebViewClient keeps http and https links inside the WebView, adds a Referer header for
 * the tenpay page, and hands other schemes to installed apps through ACTION_VIEW intents. The page
 * reports back through onPayResult, onBack, googlepay and clientPay, and several paths end by
 * calling paySuccess or payFail on XHSDK's callback and dismissing.
 */
package xh.overseas.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.base.utils.XHUtil;
import xh.overseas.sdk.XHSDK;
import xh.overseas.sdk.pay.XHGooglePay;
import xh.overseas.sdk.pay.XHPayResult;

/**
 * <h1>跳转到wap支付宝和微信支付的dialog</h1>
 */

public class XHPayWebView extends Dialog {

    private String TAG = XHPayWebView.class.getSimpleName();

    private Activity mActivity;
    private WebView webView;
    private String currentTradeNo, currentUserId;
    //true = 继续加载页面
    private boolean pendingLoad = false;
    /**
     * Entry page that is reloaded after a return from an external app. It holds the same value as
     * jumpurl, which is static and so shared by every instance of this dialog.
     */
    private String payUrl;
    private static String jumpurl;
    //是否点击取消
    private boolean isCancle = false;
    /**
     * The what value that clientPay's message carries and mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    private int count = 0;// 用于本地计算时间的变量
    /**
     * Last reported outcome as code and msg strings; being static, it keeps its values across
     * dialog instances.
     */
    private static Map<String, String> paySucMap = new HashMap<String, String>();
    //是否支付完成
    private boolean isPayState = false;
    //支付方式
    private String payMethod = "";
    /**
     * Sent as the Referer header when the tenpay page is loaded.
     */
    private String realm = XHConstant.URL_HOST;
    //支付宝支付传递的参数
    private static String orderInfo = "";
    // 支付宝支付成功后加载的地址
    private static String client_url = "";
    //返回处理
    private boolean isJumpAliPay = false;


    public XHPayWebView(Activity context) {
        super(context, XHRESFinder.getId(context, "style", "xh_dialog_style"));
        mActivity = context;
    }

    //支付宝返回信息
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the dialog, so a
        // message posted from clientPay's worker thread is handled there. A success status loads
        // client_url with the result appended as the alipay query parameter; any other status
        // reports payFail with -1 and closes the dialog.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj must be the Map of result strings that XHPayResult reads; the cast
                    // is unchecked.
                    XHPayResult payResult = new XHPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    XHDebugUtils.e("ali_resultInfo =" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    XHDebugUtils.e("resultStatus =" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //若9000则调用client_url的地址
                        isPayState = true;
                        XHDebugUtils.i("zfb_9000=" + (client_url + "?alipay=" + resultInfo));
                        webView.loadUrl(client_url + "?alipay=" + resultInfo);
                    } else {
                        XHDebugUtils.e("支付失败");
                        // isCancle is reset so that a later custom-scheme link is launched as an
                        // app intent again instead of being treated as a return.
                        isCancle = false;
                        paySucMap.put("code", resultStatus);
                        paySucMap.put("msg", "支付失败");
                        //回调游戏失败
                        XHSDK.getInstance().xhResultCallback.payFail(-1, "支付失败");
                        dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, but onBackPressed is overridden, so the back key still dismisses,
        // without calling any pay callback.
        this.setCancelable(false);
        this.setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_pay_layout"));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = (WebView) findViewById(XHRESFinder.getId(mActivity, "id", "xh_pay_web"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looks the WebView up again in case onStart arrives while the field is still null.
        if (null == webView)
            webView = (WebView) findViewById(XHRESFinder.getId(mActivity, "id", "xh_pay_web"));
        //支付的类型
        payMethod = "";
        XHDebugUtils.i("onStart-p =" + pendingLoad);
        // pendingLoad is set once the tenpay page has been loaded; the next start reloads payUrl
        // once and clears the flag. Otherwise the full WebView setup runs and loads jumpurl.
        if (pendingLoad) {
            webView.loadUrl(payUrl);
            pendingLoad = false;
        } else {
            showWebView();
            XHDebugUtils.i("onResume =");
            XHDebugUtils.i("p=" + pendingLoad);
        }
    }

    /**
     * 传递过来的参数，设置到属性
     */
    public void setPayUrl(String url, String userId, String tradeNo) {
        // Must run before show, since onStart reads these fields straight away. jumpurl is static,
        // so a later call on any instance changes what every instance loads.
        jumpurl = url;
        payUrl = url;
        currentTradeNo = tradeNo;
        currentUserId = userId;
        XHDebugUtils.i("setPayUrl =" + jumpurl + ";currentTradeNo =" + currentTradeNo + ";currentUserId=" + currentUserId);
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView() {
        // Without a network the method returns before configuring or loading anything, leaving an
        // empty full-screen dialog that only the back key closes.
        if (!XHUtil.isNetworkConnected(mActivity)) {
            XHUtil.showToast(mActivity, "请检查网络是否连接");
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        //  可以支持 Javascript 执行在新窗口中打开子窗口，创建新的窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        //给webview添加js调用的类
        webView.addJavascriptInterface(this, "XH");
        // Page scripts reach the four @JavascriptInterface methods below through the name XH.
        webView.setWebViewClient(new commonClient());
        XHDebugUtils.i("jumpurl=" + jumpurl);
        webView.loadUrl(jumpurl);

    }

    /*
    支付结果回调  回调方式 0：成功 其他：失败
    */
    @JavascriptInterface
    public void onPayResult(final int code, final String msg) {
        XHDebugUtils.i("onPayResult----isPayState =:" + isPayState + "---code =" + code + "---msg =" + msg);
        // Code 0 reports paySuccess; any other code goes unchanged to payFail with the page's
        // message, so XH.onPayResult(3, m) becomes payFail(3, m). Either way the dialog closes.
        if (code == 0) {
            isPayState = true;
            paySucMap.put("code", "0");
            paySucMap.put("msg", msg);
            //向游戏端回调
            XHSDK.getInstance().xhResultCallback.paySuccess();
        } else {
            isPayState = false;
            paySucMap.put("code", code + "");
            paySucMap.put("msg", msg);
            //回调游戏
            XHSDK.getInstance().xhResultCallback.payFail(code, msg);
        }
        XHDebugUtils.i("onPayResult =" + code + msg);
        isCancle = false;
        dismiss();
    }

    @JavascriptInterface
    public void onBack(int i, String s) {
        // Closes without calling paySuccess or payFail; both arguments are ignored.
        XHDebugUtils.i("onBack");
        dismiss();
    }

    @JavascriptInterface
    public void googlepay(String productId, String orderInfo) {
        // The argument order differs: the page passes productId first, but XHGooglePay.pay
        // receives orderInfo before productId.
        XHGooglePay.getInstance().pay(mActivity, orderInfo, productId);
    }

    //WebView跟js交互的接口
    @JavascriptInterface
    public void clientPay(String OrderInfo, String clientURL) {
        // These fields are static, so their values are still there when the handler runs, and they
        // are shared by every instance.
        orderInfo = OrderInfo;
        client_url = clientURL;
        XHDebugUtils.i(" aliPay orderInfo =" + orderInfo);
        XHDebugUtils.i("aliPay client_url =" + client_url);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                mHandler.sendMessage(msg);
            }
        };
        // The worker thread only posts an SDK_PAY_FLAG message to mHandler, which handles it on
        // the handler's own thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //系统返回键点击事件
    @Override
    public void onBackPressed() {
        XHDebugUtils.i("onBackPressed");
        // Closes with no pay callback, the same as onBack.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    class commonClient extends WebViewClient {

        /**
         * Every branch returns true, so the WebView never navigates by itself: http and https URLs
         * are loaded explicitly, and other schemes go to intents or back to payUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            XHDebugUtils.i("commonClient_shouldOverrideUrlLoading =" + url);
            //http/https在WebView内加载，其他跳转第三方支付应用
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // The first tenpay URL is loaded with the Referer header and sets pendingLoad.
                // While pendingLoad stays true, further tenpay URLs are dropped without loading.
                if (url.startsWith("https://wx.tenpay.com/")) {
                    payMethod = "wx";
                    if (!pendingLoad) {
                        Map<String, String> extraHeader = new HashMap<String, String>();
                        extraHeader.put("Referer", realm);
                        view.loadUrl(url, extraHeader);
                        pendingLoad = true;
                    }
                } else if (url.startsWith("https://mclient.alipay.com/cashier/mobilepay.htm") && isJumpAliPay) {
                    //url contain this
                    view.loadUrl(payUrl);
                    // After a jump to the app, the cashier page is replaced by payUrl once, and
                    // the flag is cleared so that later cashier links load normally.
                    isJumpAliPay = false;
                } else {
                    view.loadUrl(url);
                }
            } else {
                XHDebugUtils.i("isCancel=" + isCancle);
                // The app is opened only if some activity resolves the intent; otherwise a toast
                // asks the user to install it, and nothing else changes.
                if (url.startsWith("alipays://platformapi/startApp")) {
                    isJumpAliPay = true;
                    Intent intent_marks = new Intent();
                    intent_marks.setData(Uri.parse(url));
                    intent_marks.setAction(Intent.ACTION_VIEW);
                    List<ResolveInfo> jumpResolveInfos = mActivity.getPackageManager().queryIntentActivities(intent_marks, 0);
                    if (jumpResolveInfos.size() == 0) {
                        XHUtil.showToast(mActivity, "请您安装支付宝后再进行支付");
                    } else {
                        mActivity.startActivity(intent_marks);
                    }
                } else {
                    // isCancle is set after an intent launch succeeds, so the next custom-scheme
                    // link is taken as the user coming back. For example, the first such link
                    // opens the app and sets isCancle, and a second one reloads payUrl instead of
                    // launching again.
                    if (isCancle) {
                        XHDebugUtils.i("isCancel payUrl=" + payUrl);
                        view.loadUrl(payUrl);
                    } else {
                        try {
                            XHDebugUtils.i("url =" + url);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mActivity.startActivity(intent);
                            isCancle = true;
                        } catch (Exception e) {
                            //判断支付方式
                            if ("wx".equals(payMethod)) {
                                // A failed launch is reported to the game only when the tenpay
                                // page set payMethod to wx; for other methods it is ignored, and
                                // the dialog stays open.
                                isCancle = false;
                                paySucMap.put("code", "-1");
                                paySucMap.put("msg", "支付失败");
                                XHSDK.getInstance().xhResultCallback.payFail(-1, "支付失败");
                                XHUtil.showToast(mActivity, "请您安装微信后使用微信支付");
                                dismiss();
                            }
                            return true;
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any page load error closes the dialog without calling a pay callback.
            dismiss();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
