/*
 * Contract for a payment backend. Setup, paying for an order, the platform name and the history
 * query are required, while score and new-intent handling default to doing nothing.
 */
package xh.sdk.third.pay;

import android.app.Activity;
import android.content.Intent;

import xh.sdk.bean.response.XhOrderInfo;

public interface ICommonPay {

    void init(Activity activity);

    void pay(Activity activity, XhOrderInfo payInfo);

    default void score(Activity activity) {
    }

    String getPayPlatform();

    default void onNewIntent(Intent intent) {
    }

    void queryHistory(Activity activity);

}
