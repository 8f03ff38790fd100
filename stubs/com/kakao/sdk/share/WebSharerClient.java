/* Stand-in for the Kakao SDK (share), a social service not served here: KakaoTalk sharing is available only when the
 * KakaoTalk app is installed, and even then no share intent can be made; there is no web sharer. */
package com.kakao.sdk.share;

import android.net.Uri;

import java.util.Map;

public class WebSharerClient {
    private static final WebSharerClient INSTANCE = new WebSharerClient();

    public static WebSharerClient getInstance() {
        return INSTANCE;
    }

    public Uri makeCustomUrl(long templateId, Map<String, String> templateArgs) {
        return Uri.EMPTY;
    }
}
