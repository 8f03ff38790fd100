/* Stand-in for Google Play Billing, a billing service not served here: it connects and finds the products asked
 * for, but every purchase flow ends unpaid (USER_CANCELED) and no purchase is ever owned. */
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}
