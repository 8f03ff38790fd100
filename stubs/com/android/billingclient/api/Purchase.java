/* Stand-in for Google Play Billing, a billing service not served here: it connects and finds the products asked
 * for, but every purchase flow ends unpaid (USER_CANCELED) and no purchase is ever owned. */
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public abstract String getOrderId();

    public abstract List<String> getProducts();

    public abstract AccountIdentifiers getAccountIdentifiers();

    public abstract String getOriginalJson();

    public abstract String getSignature();

    public abstract String getPurchaseToken();
}
