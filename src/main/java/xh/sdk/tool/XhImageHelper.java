/*
 * Lets the user pick a gallery image, decodes it at reduced size and shows it in an avatar dialog;
 * it also wraps raw bytes as a multipart form part for upload. openAlbum launches the picker with
 * the USER_AVATAR type code as request code. The host activity must forward its result to
 * onActivityResult, which checks that same code before decoding through getBitmapFromUri and
 * calculateInSampleSize. The single instance holds no state.
 */
package xh.sdk.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.dialog.XhUserAvatarDialog;

public class XhImageHelper {
    /**
     * Holder class whose static field is created once, on the first getInstance call, by class
     * initialization and without locking.
     */
    private static class InnerHolder {
        private static final XhImageHelper sInstance = new XhImageHelper();
    }

    public static XhImageHelper getInstance() {
        return XhImageHelper.InnerHolder.sInstance;
    }

    private XhImageHelper() {
    }


    /**
     * 打开相册选择图片
     *
     * @param activity 当前Activity
     */
    public void openAlbum(Activity activity) {
        Intent intent;
        // From API 33 (TIRAMISU) on, the intent is built from an action string alone; older
        // versions also pass the external images content URI as its data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(XhString.decrypt(new byte[]{}, new byte[]{}));
            intent.setType(XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            intent = new Intent(XhString.decrypt(new byte[]{}, new byte[]{}), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType(XhString.decrypt(new byte[]{}, new byte[]{}));
        }

        // onActivityResult ignores any result whose request code differs from this one, so both
        // must use the USER_AVATAR type code.
        activity.startActivityForResult(intent, XhConstants.SnsType.USER_AVATAR.getTypeCode());
    }

    /**
     * 处理相册选择结果，转换Bitmap并弹窗展示
     *
     * @param activity    当前Activity
     * @param requestCode 请求码，与XhConstants.SnsType.USER_AVATAR的类型码比较
     * @param resultCode  结果码，-1表示成功
     * @param data        返回数据，包含图片Uri
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        // Results for other request codes return here without logging or events, so the host can
        // forward every result.
        if (requestCode != XhConstants.SnsType.USER_AVATAR.getTypeCode()) {
            return;
        }

        // A cancelled pick, missing data or an image that decodes to null all fall through to the
        // error log and the USER_UPLOAD_PROFILE_FAIL event.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = getBitmapFromUri(activity, data.getData());
            if (bitmap != null) {
                XhUserAvatarDialog avatarDialog = new XhUserAvatarDialog(activity, bitmap);
                avatarDialog.show();
                return;
            }
        }

        XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
        SDKEventPublisher.getInstance().publish(SDKEventKey.USER_UPLOAD_PROFILE_FAIL);
    }


    /**
     * 数据类型转换
     *
     * @param bytes    字节数组
     * @param name     名字
     * @param fileName 文件名称
     * @return 表单文件部分
     */
    public MultipartBody.Part bitmapToMultipartPart(byte[] bytes, String name, String fileName) {
        // The bytes become a request body with a fixed media type, which is then attached as a
        // form-data part under name and fileName.
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(XhString.decrypt(new byte[]{}, new byte[]{})),
                bytes
        );

        return MultipartBody.Part.createFormData(name, fileName, requestFile);
    }

    /**
     * 从URI获取Bitmap，自动压缩大图
     *
     * @param activity 当前Activity
     * @param uri      图片Uri
     * @return 转换后的Bitmap，失败返回null
     */
    private Bitmap getBitmapFromUri(Activity activity, Uri uri) {
        // Decodes in two passes and opens the stream twice because the first pass consumes it:
        // bounds only, then pixels at the computed sample size.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }

            options.inSampleSize = calculateInSampleSize(options, 1080, 1920);
            options.inJustDecodeBounds = false;
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (IOException e) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            return null;
        }
    }

    /**
     * 计算采样率，用于压缩大图
     *
     * @param options   图片配置
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 采样率
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles the sample size while both halved sides, divided by it, stay at or above the
        // targets. Example: 4320 wide by 7680 high against 1080x1920 gives halves of 2160 and
        // 3840; the value passes at 1 and 2 and stops at 4, so the image decodes at 1080x1920. An
        // image within both targets keeps 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
