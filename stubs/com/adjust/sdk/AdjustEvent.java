/* Stand-in for the Adjust SDK, an attribution/analytics service not served here: events go to the log only and no
 * deferred deep link ever arrives. */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    final Map<String, String> params = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        params.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
        params.put("revenue", revenue + " " + currency);
    }
}
