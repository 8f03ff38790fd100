/* Stand-in for the Facebook SDK (login, share), a sign-in and social service not served here: no Facebook app or
 * account is reachable, so login ends in onError, no dialog can show, and no access token exists. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public static class Builder {
        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
