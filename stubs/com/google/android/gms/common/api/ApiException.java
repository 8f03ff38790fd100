/* Stand-in for Google Sign-In (Play services auth), a sign-in service not served here: no Google account can sign in, so every sign-in ends in ApiException 12501. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
