/* Stand-in for the LINE SDK (login), a sign-in service not served here: every login ends in AUTHENTICATION_AGENT_ERROR. */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginApi {
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN");
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        return new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, new LineApiError("LINE login is not available"));
    }
}
