/* Stand-in for the Naver Game (lounge) SDK, a community service not served here: the lounge never loads and nothing
 * opens; feeds written to it go nowhere. */
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.util.Log;

public class NNGLink {
    public static void initModule(Activity activity, String loungeId, String clientId, String clientSecret) {
    }

    public static void enableScreenShotDetector(boolean enable) {
    }

    public static void setSdkLoadListener(NNGCallbackListener listener) {
    }

    public static void writeFeed(Activity activity, int boardId, String title, String text, String imageUri) {
        Log.i("NNGLink", "no lounge to write to: " + boardId);
    }

    public static void startHome(Activity activity) {
    }

    public static void finishSdk() {
    }

    public static void startSorry(Activity activity) {
    }

    public static void startBoard(Activity activity, int boardId) {
    }

    public static void startFeed(Activity activity, long feedId, boolean openKeyboard) {
    }

    public static String getCountryCode(Activity activity) {
        return "";
    }
}
