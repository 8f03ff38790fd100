/* Stand-in for the Adjust SDK, an attribution/analytics service not served here: events go to the log only and no
 * deferred deep link ever arrives. */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
