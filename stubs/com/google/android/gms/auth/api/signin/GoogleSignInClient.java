/* Stand-in for Google Sign-In (Play services auth), a sign-in service not served here: no Google account can sign in, so every sign-in ends in ApiException 12501. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public void signOut() {
    }
}
