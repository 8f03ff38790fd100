/* Stand-in for Google Sign-In (Play services auth), a sign-in service not served here: no Google account can sign in, so every sign-in ends in ApiException 12501. */
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {
    public abstract String getId();

    public abstract String getIdToken();
}
