/*
 * Runs in-app purchases through the Play Billing client. init connects the client, retries dropped
 * connections after a growing delay and stores the store country. pay checks the product, caches
 * the game order id under the user id plus product id, and opens the billing flow. The listener
 * built in init sends each finished purchase to the SDK server through notifyShipment, which
 * retries failed calls and consumes the purchase unless the server reply carries a zero code.
 * queryHistory replays purchases the store still holds, or clears the local order cache when there
 * are none, and every step reports an analytics event through reportData.
 */
package xh.sdk.third.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.XhString;
import xh.sdk.http.XhService;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhPaySpHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

class XhGooglePay implements ICommonPay {
    /**
     * Built anew by every init call, including the delayed reconnect calls; checkSku,
     * consumeProduct and queryHistory use whichever client was built last.
     */
    private BillingClient billingClient;
    /**
     * Reconnect delay in seconds: multiplied by five on each disconnect and reset to 1 once setup
     * succeeds.
     */
    private int mRetrySeconds = 1;

    @Override
    public void init(final Activity activity) {
        // Receives the result of the billing flows opened by processPay. OK sends the purchases to
        // the server, a cancel only reports and shows a message, and an already owned item starts
        // queryHistory so the earlier unfinished purchase is handled instead. Any other code ends
        // after the log line.
        PurchasesUpdatedListener listener = (billingResult, purchases) -> {
            int code = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();

            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + code + XhString.decrypt(new byte[]{}, new byte[]{}) + debugMessage);
            if (code == BillingClient.BillingResponseCode.OK) {
                // OK can come with a null list, and then nothing is shown or sent.
                if (purchases != null) {
                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                    for (Purchase purchase : purchases) {
                        reportData(new HashMap<String, String>() {{
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + code);
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                        }});
                        // Each purchase gets three server retries on top of the first attempt.
                        notifyShipment(activity, code, purchase, 3);
                    }
                }
            } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + code);
                }});
                // A cancel is also sent to the general report helper, besides the pay event above.
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.CANCELED_PURCHASE);
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + code);
                }});
                // An owned item is a purchase that was never consumed; replaying history gives
                // notifyShipment another chance to send it, which can end in consuming it.
                queryHistory(activity);
            }
        };
        // The listener is bound here, so results only reach the client built by this call; pending
        // purchases are enabled for one-time products.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                XhLogger.invoke();
                int code = billingResult.getResponseCode();
                if (code == BillingClient.BillingResponseCode.OK) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // A successful connection resets the backoff, so the next disconnect waits 5
                    // seconds again.
                    mRetrySeconds = 1;
                    // 获取 Google Play 商店所在国家/地区
                    GetBillingConfigParams params = GetBillingConfigParams.newBuilder().build();
                    // The country code goes into the shared device cache only on an OK result with
                    // a config; on failure the earlier storefront value is left as it was.
                    billingClient.getBillingConfigAsync(params, (result, billingConfig) -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && billingConfig != null) {
                            String countryCode = billingConfig.getCountryCode();
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + countryCode);
                            DevicesCacheHelper.getInstance().storefront = countryCode;
                        } else {
                            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + result.getDebugMessage());
                        }
                    });
                } else {
                    // A failed setup is logged and reported but not retried here; only
                    // onBillingServiceDisconnected schedules a reconnect.
                    XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), code, billingResult.getDebugMessage()));
                    reportData(new HashMap<String, String>() {{
                          put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                          put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + code);
                          put(XhString.decrypt(new byte[]{}, new byte[]{}), billingResult.getDebugMessage());
                    }});
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Worked example: after a success the delay is 1, so the first disconnect waits 5
                // s, and a second one without a success in between waits 25 s, then 125 s.
                mRetrySeconds = mRetrySeconds * 5;
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), mRetrySeconds));
                // Running init again builds a new client and listener instead of reconnecting the
                // old one.
                ThreadManager.getInstance().executeTask(() -> init(activity), mRetrySeconds, TimeUnit.SECONDS);
            }
        });
    }

    @Override
    public void pay(Activity activity, XhOrderInfo orderInfo) {
        // Orders that fail the hasSku check are dropped here without a message.
        if (XhUtils.hasSku(activity, orderInfo)) {
            checkSku(activity, orderInfo.getGoodsId(), orderInfo.getOrderId());
        }
    }

    /**
     * 校验道具信息并调起支付
     * 这里 Skuid 为Google Play 中 商品ID
     *
     * @param activity
     * @param skuId
     * @param orderId
     */
    private void checkSku(Activity activity, String skuId, String orderId) {
        // Payment is refused unless the client is connected, so a pay call made while a reconnect
        // is still waiting only shows the state code.
        int state = billingClient.getConnectionState();
        if (state != BillingClient.ConnectionState.CONNECTED) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + state);
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + state);
            return;
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(skuId).setProductType(XhString.decrypt(new byte[]{}, new byte[]{})).build())).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            int code = billingResult.getResponseCode();
            XhLogger.invoke();
            // The query result is reported before it is checked, with the number of products
            // returned.
            reportData(new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                put(XhString.decrypt(new byte[]{}, new byte[]{}), code + "");
                put(XhString.decrypt(new byte[]{}, new byte[]{}), skuId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), productDetailsList.size()+"");
            }});
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + code);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + skuId);
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + billingResult.getDebugMessage());
            // Goes on only when the store knows the product; an OK with an empty list is handled
            // like an error and shows the code.
            if (code == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                XhUserInfo userInfo = loginInfo.getUserInfo();
                // Stores the game order id under the user id followed by the product id, for
                // example user "u1" and product "gem_10" give the key "u1gem_10". notifyShipment
                // reads this key later, and a successful consume removes it.
                XhPaySpHelper.getInstance().putStringValue(userInfo.getUserId() + skuId, orderId);
                processPay(activity, productDetailsList, orderId);
            } else {
                ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + code);
            }
        });
    }

    private void processPay(Activity activity, List<ProductDetails> productDetailsList, String accountId) {
        // Only the first product in the list goes to checkout; checkSku asks for a single product
        // id, so that first entry is the one requested.
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.CHECKOUT);
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsList.get(0))
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId(accountId)
                .build();
        // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        // A non-OK code here means the purchase screen did not open. OK only means it opened; the
        // real result comes later through the listener set in init.
        int response = billingResult.getResponseCode();
        if (response != BillingClient.BillingResponseCode.OK) {
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + response);
            XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), response, billingResult.getDebugMessage()));
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 发送支付信息给游戏方，并通知GP支付结果
     *
     * @param context
     * @param code
     * @param purchase
     * @param retryTimes
     */
    private void notifyShipment(Context context, int code, Purchase purchase, int retryTimes) {
        // 游戏方订单号
        String orderId;
        // 登录信息
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        // Without a logged-in user nothing is sent and the purchase is not consumed, so a later
        // queryHistory can return it again.
        if (loginInfo == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        XhUserInfo userInfo = loginInfo.getUserInfo();
        if (userInfo == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // 优先使用本地缓存订单号
        orderId = XhPaySpHelper.getInstance().getStringValue(userInfo.getUserId() + purchase.getProducts().get(0));
        AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
        // When the purchase carries an account id that differs from the cached order id, the
        // purchase's own value wins, so the order recorded at checkout comes before the local
        // cache.
        if (identifiers != null && !TextUtils.isEmpty(identifiers.getObfuscatedAccountId())) {
            if (!orderId.equals(identifiers.getObfuscatedAccountId())) {
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), orderId, identifiers.getObfuscatedAccountId()));
                if (!TextUtils.isEmpty(identifiers.getObfuscatedAccountId())) {
                    // 使用GP服务器订单号
                    orderId = identifiers.getObfuscatedAccountId();
                }
            }
        }
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();

        // 支付订单数据
        String data = purchase.getOriginalJson();
        // 支付数据签名
        String sign = purchase.getSignature();

        // When the SDK server is not in use the method stops here, before any request or consume,
        // and the purchase stays unconsumed.
        if (!DevicesCacheHelper.getInstance().isUseXhSdk) {
            return;
        }
        // Final copy, so the callback's anonymous classes can capture the chosen order id.
        final String order = orderId;
        XhService service = XhRetrofitHelper.getInstance().service();

        XhResponseBaseCallBack<JsonObject> callBack = new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject data) {
                XhLogger.invoke();
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), code + "");
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), order);

                }});
                try {
                    // A zero in this field leaves the purchase unconsumed here. Any other value
                    // leads to a local consume, and so does a missing field (getAsInt on null
                    // throws) or a non-numeric one.
                    JsonElement element = data.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                    int dataCode = element.getAsInt();
                    if (0 == dataCode) {
                    } else {
                        // 服务端返回非 0 时手动消耗商品
                        consumeProduct(purchase);
                    }
                } catch (Exception e) {
                    consumeProduct(purchase);
                }
                // Once the server has answered, success is published and recorded whichever
                // consume branch ran.
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);
                XhCommonPayHelper.getInstance().reportRecord(context, 5, userId);

                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY);
            }

            @Override
            protected void onFail(XhResponseBase<JsonObject> base) {
                super.onFail(base);
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), code + "");
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), order);
                }});
                // 回调失败时 30 秒后重试
                if (retryTimes > 0) {
                    // Worked example: starting from 3, the retries run with 2, 1 and 0, each 30 s
                    // after the last failure. A failed call made with 0 schedules nothing more, so
                    // a purchase gets at most four requests.
                    int retry = retryTimes - 1;
                    ThreadManager.getInstance().executeTask(() -> notifyShipment(context, code, purchase, retry), 30, TimeUnit.SECONDS);
                }
            }
        };
        // The purchase JSON and its signature go to the server with the user id, token, chosen
        // order id and the billing response code.
        service.callbackGoogle(userId,token,order,code,data,sign).enqueue(callBack);
    }

    /**
     * 手动消耗商品
     *
     * @param purchase
     */
    private void consumeProduct(Purchase purchase) {
        XhLogger.invoke();
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0));
        // Consuming by purchase token lets the product be bought again and removes it from the
        // purchases that queryHistory sees.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener consumeResponseListener = (billingResult, purchaseToken) -> {
            int code = billingResult.getResponseCode();
            if (code == BillingClient.BillingResponseCode.OK) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
                // Only a successful consume clears the cached order id for this user and product;
                // after a failure the entry stays for a later replay.
                XhPaySpHelper.getInstance().remove(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId() + purchase.getProducts().get(0));
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        };
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    @Override
    public void queryHistory(Activity activity) {
        XhLogger.invoke();
        // Calls made before init return here, since only init builds the client.
        if (billingClient == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(XhString.decrypt(new byte[]{}, new byte[]{})).build();
        // Every purchase returned, whatever its state, goes through notifyShipment with the
        // query's own response code and three retries.
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchases.size());

            if (purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                    }});
                    notifyShipment(activity, billingResult.getResponseCode(), purchase, 3);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_BUDAN);
                }
            } else {
                // GP后台没有记录，删除本地补单信息
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhPaySpHelper.getInstance().removeAll();
            }
        });
    }

    @Override
    public String getPayPlatform() {
        return XhString.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Single outlet for the Google pay analytics event; every map built above is sent here under
     * the same event name.
     */
    private void reportData(Map<String, String> data) {
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY_GOOGLE, data);
    }


}
