/*
 * Shows a picked bitmap for confirmation before it is uploaded as the user's profile image. The
 * constructor binds the preview and three buttons: one reopens the album through XhImageHelper,
 * one just closes, and the confirm handler does the work. On confirm, the bitmap is compressed
 * into a byte stream and rejected if it exceeds the cached avatar size limit. Otherwise the bytes
 * are written to app-internal storage, then sent as a multipart upload built from the cached login
 * and role info. The result is reported through SDKEventPublisher success or fail events.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MultipartBody;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.request.XhProfileRequest;
import xh.sdk.bean.response.XhAvatar;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhImageHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhUserAvatarReconfirmDialog extends XhBaseDialog {
    public XhUserAvatarReconfirmDialog(Activity activity, Bitmap bitmap) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        ImageView imageView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        imageView.setImageBitmap(bitmap);
        // Avatar limits come from the cached game info; when none are cached a new XhAvatar is
        // used, so quality and max size take that class's defaults.
        XhAvatar tempXhAvatar = XhDataCacheHelper.getInstance().getXhGameInfo().getAvatar();
        if (tempXhAvatar == null) {
            tempXhAvatar = new XhAvatar();
        }
        // The null fallback reassigns tempXhAvatar, so it is copied into this final local for the
        // confirm lambda to capture.
        XhAvatar xhAvatar = tempXhAvatar;
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        View btnSwitch = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        btnSwitch.setOnClickListener(v -> {
            XhImageHelper.getInstance().openAlbum(activity);
            dismiss();
        });
        View btnBack = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        btnBack.setOnClickListener(v -> dismiss());
        View btnConfirm = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        btnConfirm.setOnClickListener(v -> {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int quality = xhAvatar.getQuality();
            // Quality is capped at 100, the top of the range Bitmap.compress accepts; values below
            // zero are not clamped here.
            if (quality > 100) {
                quality = 100;
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
            // Size is whole kilobytes, truncated: 150,000 bytes gives 146, so with a max size of
            // 146 that image still passes the check below.
            int size = stream.size() / 1024;
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + size + XhString.decrypt(new byte[]{}, new byte[]{}));
            // An oversized image stops here with a toast and no dismiss, so the user can pick
            // another image from the same dialog.
            if (size > xhAvatar.getMaxsize()) {
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // The local copy is written before the request; a failed write is only logged and does
            // not stop the upload.
            saveBitmapToInternalStorage(activity, stream);
            XhProfileRequest request = getXhProfileRequest(XhDataCacheHelper.getInstance().getXhRoleInfo(), stream.toByteArray());
            MultipartBody body = null;
            // If the multipart body cannot be built, the fail event is published and the dialog
            // stays open.
            try {
                body = request.buildGameMultipartBody();
            } catch (IOException e) {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_UPLOAD_PROFILE_FAIL);
                return;
            }
            // The upload runs asynchronously; success publishes the response JSON as text, while
            // failure runs the base callback's handling and then publishes the fail event.
            XhRetrofitHelper.getInstance().service().uploadProfile(body)
                    .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                        @Override
                        protected void processData(JsonObject data) {
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + data);
                            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
                            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_UPLOAD_PROFILE_SUCCESS, data.toString());
                        }

                        @Override
                        protected void onFail(XhResponseBase<JsonObject> response) {
                            super.onFail(response);
                            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_UPLOAD_PROFILE_FAIL);
                        }
                    });
            // The dialog closes as soon as the call is queued, so the outcome reaches the app only
            // through the toast and the published events.
            dismiss();
        });
    }

    /**
     * Combines the cached user id and token with the role and server fields and the encoded image.
     * Both the cached login info and roleInfo must be non-null, since their getters are called
     * directly.
     */
    private static XhProfileRequest getXhProfileRequest(XhRoleInfo roleInfo, byte[] imageBytes) {
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhProfileRequest request = new XhProfileRequest();
        request.setUserId(loginInfo.getUserId());
        request.setToken(loginInfo.getToken());
        request.setRoleId(roleInfo.getRoleId());
        request.setRoleName(roleInfo.getRoleName());
        request.setServerId(roleInfo.getServerId());
        request.setServerName(roleInfo.getServerName());
        request.setImageBytes(imageBytes);
        return request;
    }

    /**
     * Writes the stream's bytes to a fixed-name file in the app's files directory;
     * FileOutputStream truncates the file, so each save replaces the previous one. Null arguments
     * and IOExceptions are only logged.
     */
    public void saveBitmapToInternalStorage(Context context, ByteArrayOutputStream baos) {
        if (context == null || baos == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        File dir = context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, XhString.decrypt(new byte[]{}, new byte[]{}));


        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (file.exists()) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
            // writeTo copies the stream's buffer straight into the file without building a
            // separate array first.
            baos.writeTo(fos);
            fos.flush();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + file.getAbsolutePath() + XhString.decrypt(new byte[]{}, new byte[]{}) + file.length() + XhString.decrypt(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
