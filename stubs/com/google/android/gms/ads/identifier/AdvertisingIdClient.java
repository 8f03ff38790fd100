/* Stand-in for the Play services advertising id, an ads service not served here: no id is available. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services advertising id is not available");
    }

    public static class Info {
        public String getId() {
            return null;
        }
    }
}
