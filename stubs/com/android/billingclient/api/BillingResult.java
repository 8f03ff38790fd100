/* Stand-in for Google Play Billing, a billing service not served here: it connects and finds the products asked
 * for, but every purchase flow ends unpaid (USER_CANCELED) and no purchase is ever owned. */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
