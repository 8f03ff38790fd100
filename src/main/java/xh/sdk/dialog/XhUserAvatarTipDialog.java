/*
 * Prompts the user about choosing a profile image and offers two actions after setting translated
 * texts. One action declines: it publishes USER_UPLOAD_PROFILE_FAIL so listeners learn no image
 * will be uploaded. The other opens the album through XhImageHelper. Both actions close the
 * dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhImageHelper;

public class XhUserAvatarTipDialog extends XhBaseDialog {

    public XhUserAvatarTipDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[] {}, new byte[] {}));

        translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        // Declining is reported with the same fail event used for real upload errors, so listeners
        // cannot tell the two apart.
        translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}))
                .setOnClickListener(v -> {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.USER_UPLOAD_PROFILE_FAIL);
                    dismiss();
                });
        translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}))
                .setOnClickListener(v -> {
                    XhImageHelper.getInstance().openAlbum(activity);
                    dismiss();
                });
    }
}
