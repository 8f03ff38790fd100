/* Stand-in for the Facebook SDK (login, share), a sign-in and social service not served here: no Facebook app or
 * account is reachable, so login ends in onError, no dialog can show, and no access token exists. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
