/*
 * Asks the player to confirm leaving the game. Cancel only closes the dialog, while confirm
 * publishes the exit-success event through the SDK event publisher and then closes it.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.View;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.XhString;

public class XHExitDialog extends XhBaseDialog {

    public XHExitDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        View cancelView = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        cancelView.setOnClickListener(view -> {
            dismiss();
        });

        View confirmView = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // The event is published before dismiss, so listeners react while the dialog is still
        // showing.
        confirmView.setOnClickListener(view -> {
            //退出游戏
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
            dismiss();
        });
    }
}
