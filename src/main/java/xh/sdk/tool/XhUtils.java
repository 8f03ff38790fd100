/*
 * Helpers for the SDK's share flow, clipboard copying and logging. xhShareFormUserShareInfo reads
 * the URL, image URL, text and Kakao template id from XhUserShareInfo. When an image URL is set,
 * it first loads the image with Glide and calls the private xhShare only once the bitmap is ready.
 * The private xhShare saves any bitmap as a PNG in the external cache, exposed through
 * FileProvider, then hands off to the helper for the chosen SnsType. Unknown types, an IG share
 * without an image, and Kakao exceptions are reported through a USER_SHARE_FAIL_FOR_TYPE event.
 */
package xh.sdk.tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.XhUserShareInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhKakaoHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;

public class XhUtils {

    public static void initSuccess(){
        XhLogger.d(XhString.decrypt(new byte[]{},
                new byte[]{}));
    }

    public static boolean hasSku(Activity mActivity, XhOrderInfo orderInfo) {
        XhLogger.d(XhString.decrypt(new byte[]{},
                new byte[]{}));
        return true;
    }

    /**
     * 分享功能
     *
     * @param path 分享的内容
     */
    public static void xhShare(Activity activity, String path) {
        // Sends path as an intent extra through the system chooser with an empty title. It starts
        // the chooser for a result with the USER type code as the request code, so the result can
        // be told apart in onActivityResult.
        Intent shareIntent = new Intent(XhString.decrypt(new byte[]{},
                new byte[]{}));
        shareIntent.setType(XhString.decrypt(new byte[]{},
                new byte[]{}));
        shareIntent.putExtra(XhString.decrypt(new byte[]{},
                new byte[]{}), path);
        activity.startActivityForResult(Intent.createChooser(shareIntent, ""), XhConstants.SnsType.USER.getTypeCode());
    }

    /**
     * 通过分享的文件
     *
     * @param bitmap bitmap
     * @return file uri
     */
    public static Uri saveBitmapToShareFile(Context context, Bitmap bitmap) {
        // Writes the bitmap as a PNG into the app's external cache directory. The current time in
        // milliseconds goes into the file name, so shares made at different times do not overwrite
        // each other. PNG is lossless, so the quality value of 90 has no effect.
        try {
            File file = context.getExternalCacheDir();
            File out = new File(file, XhString.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + XhString.decrypt(new byte[]{}, new byte[]{}));
            FileOutputStream ostream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream);
            ostream.close();
            // The authority is the package name plus a suffix and must match a FileProvider
            // declared in the manifest. Otherwise getUriForFile throws, the catch below runs, and
            // the method returns null.
            return FileProvider.getUriForFile(context, context.getPackageName() + XhString.decrypt(new byte[]{}, new byte[]{}), out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void copyClipboard(Activity mActivity, String path) {
        // Looks up the clipboard service, puts path on it as a plain-text clip with an empty
        // label, then shows a toast.
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(XhString.decrypt(new byte[]{}, new byte[]{}));
        ClipData clipData = ClipData.newPlainText("", path);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
    }



    /**
     * 系统分享功能
     *
     * @param mActivity 当前 activity
     * @param shareInfo 分享内容
     * @param snsType   分享类型 FaceBook  Kakao  等的分享
     */
    public static void xhShareFormUserShareInfo(Activity mActivity, XhUserShareInfo shareInfo, XhConstants.SnsType snsType) {
        String url = shareInfo.getUrl();
        String imageUrl = shareInfo.getImageUrl();
        String text = shareInfo.getText();
        long kakaoTemplateId = shareInfo.getKakaoTemplateId();
        // An empty or null image URL shares at once with no bitmap. Otherwise the share waits for
        // Glide to load the image asynchronously, tied to the activity's lifecycle.
        if (TextUtils.isEmpty(imageUrl)) {
            xhShare(mActivity, url, kakaoTemplateId, text, null, snsType);
        } else {
            Glide.with(mActivity)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Only this callback starts the share; clearing the target just logs.
                            xhShare(mActivity, url, kakaoTemplateId, text, resource, snsType);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            XhLogger.invoke();
                        }
                    });
        }
    }

    /**
     * 分享功能
     *
     * @param mActivity activity
     * @param url       url
     * @param text      text
     * @param snsType   snsType
     * @param bitmap    bitmap
     */
    private static void xhShare(Activity mActivity, String url, long templateId, String text, Bitmap bitmap, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        Uri saveBitmapUri = null;
        // The bitmap is saved before the switch whatever the type, but only NAVER and IG use the
        // resulting URI. A failed save leaves it null.
        if (bitmap != null) {
            saveBitmapUri = saveBitmapToShareFile(mActivity, bitmap);
        }
        // A null snsType throws a NullPointerException here, since switching on a null enum fails.
        switch (snsType) {
            case FACE_BOOK:
                XhFacebookHelper.getInstance().share(mActivity, url);
                break;
            case TWITTER:
                // If url lacks a marker substring, it is rebuilt as a prefix plus the
                // percent-encoded url, with the encoded text appended after a separator when text
                // is not empty. For example, a space becomes %20. A url that already contains the
                // marker is passed on unchanged.
                if (!url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                    url = XhString.decrypt(new byte[]{}, new byte[]{}) + Uri.encode(url);
                    if (!TextUtils.isEmpty(text)) {
                        url += XhString.decrypt(new byte[]{}, new byte[]{}) + Uri.encode(text);
                    }
                }
                XhTwitterHelper.getInstance().share(mActivity, url);
                break;
            case NAVER:
                XhNaverHelper.getInstance().share(mActivity, url, saveBitmapUri);
                break;
            case KAKAO:
                try {
                    // Any exception from the Kakao share is caught, logged and published as a
                    // failure event for KAKAO, so it does not reach the Glide callback or the
                    // caller.
                    XhKakaoHelper.getInstance().share(mActivity, templateId);
                } catch (Exception e) {
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE, XhConstants.SnsType.KAKAO);
                }
                break;
            case FACE_BOOK_MESSAGE:
                XhFacebookHelper.getInstance().shareMessage(mActivity, url);
                break;
            case USER:
                // USER goes to the system chooser with only the url; text and bitmap are not
                // passed.
                xhShare(mActivity, url);
                break;
            case IG:
                // IG needs a saved image. The URI is null when there was no image URL or saving
                // failed, and then a failure event is published and the method returns.
                if (saveBitmapUri == null) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + saveBitmapUri);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE, snsType);
                    return;
                }
                XhFacebookHelper.getInstance().shareIG(mActivity, url, saveBitmapUri);
                break;
            case LINE:
                if (!url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                    // When url lacks the marker, the link is rebuilt from a prefix and the encoded
                    // text alone, so the original url is dropped.
                    url = XhString.decrypt(new byte[]{}, new byte[]{}) + Uri.encode(text);
                }
                XhLineHelper.getInstance().share(mActivity, url);
                break;
            default:
                // Any other SnsType is logged and reported as a share failure.
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + snsType);
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE, snsType);
        }
    }
}
