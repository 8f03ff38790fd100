/* Stand-in for the Facebook SDK (login, share), a sign-in and social service not served here: no Facebook app or
 * account is reachable, so login ends in onError, no dialog can show, and no access token exists. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
