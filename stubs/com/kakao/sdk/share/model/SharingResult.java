/* Stand-in for the Kakao SDK (share), a social service not served here: KakaoTalk sharing is available only when the
 * KakaoTalk app is installed, and even then no share intent can be made; there is no web sharer. */
package com.kakao.sdk.share.model;

import android.content.Intent;

import java.util.Map;

public abstract class SharingResult {
    public abstract Intent getIntent();

    public abstract Map<String, String> getWarningMsg();

    public abstract Map<String, String> getArgumentMsg();
}
