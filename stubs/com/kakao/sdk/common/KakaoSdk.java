/* Stand-in for the Kakao SDK (share), a social service not served here: KakaoTalk sharing is available only when the
 * KakaoTalk app is installed, and even then no share intent can be made; there is no web sharer. */
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {
    public static void init(Context context, String appKey) {
    }
}
