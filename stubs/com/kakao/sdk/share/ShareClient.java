/* Stand-in for the Kakao SDK (share), a social service not served here: KakaoTalk sharing is available only when the
 * KakaoTalk app is installed, and even then no share intent can be made; there is no web sharer. */
package com.kakao.sdk.share;

import android.content.Context;

import com.kakao.sdk.share.model.SharingResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShareClient {
    private static final ShareClient INSTANCE = new ShareClient();

    public static ShareClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoTalkSharingAvailable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null;
    }

    public void shareCustom(Context context, long templateId, Map<String, String> templateArgs,
                            Map<String, String> serverCallbackArgs, Function2<SharingResult, Throwable, Unit> callback) {
        callback.invoke(null, new IllegalStateException("Kakao sharing is not available"));
    }
}
