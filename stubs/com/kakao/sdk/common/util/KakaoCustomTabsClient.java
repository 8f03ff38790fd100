/* Stand-in for the Kakao SDK (share), a social service not served here: KakaoTalk sharing is available only when the
 * KakaoTalk app is installed, and even then no share intent can be made; there is no web sharer. */
package com.kakao.sdk.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

public class KakaoCustomTabsClient {
    public static final KakaoCustomTabsClient INSTANCE = new KakaoCustomTabsClient();

    public void openWithDefault(Context context, Uri uri) {
        throw new UnsupportedOperationException("no Kakao custom tab");
    }

    public void open(Context context, Uri uri) {
        throw new ActivityNotFoundException("no Kakao web sharer");
    }
}
