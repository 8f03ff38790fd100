/*
 * Full-screen dialog that crops an avatar from a given bitmap with XhCropView. The output width
 * and height come from the avatar settings in the cached game info, and a default XhAvatar is used
 * when none is cached. One button dismisses the dialog. The other crops the image, passes the
 * result to XhUserAvatarReconfirmDialog, shows that dialog and dismisses this one.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Window;
import android.view.WindowManager;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.bean.response.XhAvatar;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.widget.roundview.ui.XhCropView;

public class XhUserAvatarDialog extends XhBaseDialog {

    public XhUserAvatarDialog(Activity activity, Bitmap bitmap) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        Window window = getWindow();
        // getWindow() can return null, and in that case the layout size is left unchanged.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        XhCropView cvCrop = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        cvCrop.setSourceBitmap(bitmap);
        XhAvatar xhAvatar = XhDataCacheHelper.getInstance().getXhGameInfo().getAvatar();
        if (xhAvatar == null) {
            xhAvatar = new XhAvatar();
        }
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());
        // xhAvatar is reassigned above, so it is not effectively final and cannot be captured by
        // the lambda. This final copy is captured instead.
        final XhAvatar finalXhAvatar = xhAvatar;
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The crop size is read when the button is clicked, from getWith() and getHeight() of
            // the avatar settings.
            Bitmap cropBitmap = cvCrop.crop(finalXhAvatar.getWith(), finalXhAvatar.getHeight());
            XhUserAvatarReconfirmDialog dialog = new XhUserAvatarReconfirmDialog(activity, cropBitmap);
            dialog.show();
            dismiss();
        });


    }
}
