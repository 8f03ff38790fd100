/* Stand-in for the Facebook SDK (login, share), a sign-in and social service not served here: no Facebook app or
 * account is reachable, so login ends in onError, no dialog can show, and no access token exists. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
