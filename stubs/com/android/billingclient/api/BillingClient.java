/* Stand-in for Google Play Billing, a billing service not served here: it connects and finds the products asked
 * for, but every purchase flow ends unpaid (USER_CANCELED) and no purchase is ever owned. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Unlike Play Billing, which reports setup later, this stub sets CONNECTED and calls
     * onBillingSetupFinished with OK before returning.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTED;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        // Always answers ERROR with a null config, so no country code is ever known here.
        configListener.onBillingConfigResponse(new BillingResult(BillingResponseCode.ERROR, "no Play Store country here"), null);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "no payment in the stand-in"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "nothing was bought"), params.purchaseToken);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList());
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
        int ITEM_ALREADY_OWNED = 7;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTED = 2;
    }
}
