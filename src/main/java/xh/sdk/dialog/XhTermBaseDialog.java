/*
 * Base dialog that can show the user agreement and the privacy policy on top of any dialog that
 * extends it. Each show method fetches a JSON object through XhRetrofitHelper and reads one Base64
 * string field, which it decodes and renders as HTML in a new XhTermDialog. It then hides the
 * calling dialog and brings it back through show() when the term dialog is dismissed. A response
 * without the expected field opens nothing and leaves the caller as it was.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.Html;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhRetrofitHelper;

public class XhTermBaseDialog extends XhBaseDialog {
    public XhTermBaseDialog(Activity activity, String layoutName) {
        super(activity, layoutName);
    }

    /**
     * XhBaseDialog's constructor takes the theme before the layout, so the two arguments are
     * passed on in swapped order.
     */
    public XhTermBaseDialog(Activity activity, String layoutName, String themeName) {
        super(activity, themeName, layoutName);
    }


    public void showUserTerm() {
        XhRetrofitHelper.getInstance().service().getYhxyContent()
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject jsonObject) {
                        if (jsonObject.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                            String content = jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
                            // java.util.Base64 is only available from API 26 (O). Older devices
                            // use android.util.Base64 with DEFAULT flags and decode the bytes
                            // explicitly as UTF-8.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                content = new String(Base64.getDecoder().decode(content));
                            } else {
                                content = new String(android.util.Base64.decode(content, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
                            }
                            // mActivity is the activity field held by XhBaseDialog, so the term
                            // dialog is attached to the same activity as this one.
                            XhTermDialog xhTermDialog = new XhTermDialog(mActivity);
                            xhTermDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
                            xhTermDialog.getContentTv().setText(Html.fromHtml(content));
                            xhTermDialog.show();
                            // The listener is set after show(), so dismissing the term dialog
                            // re-shows this dialog, which is hidden on the next line.
                            xhTermDialog.setOnDismissListener(dialog -> show());
                            dismiss();
                        }

                    }
                });


    }

    public void showPrivacyTerm() {
        XhRetrofitHelper.getInstance().service().getYszcContent()
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject jsonObject) {
                        // Same flow as showUserTerm, but it uses the privacy-policy endpoint and a
                        // different title.
                        if (jsonObject.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                            String content = jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                content = new String(Base64.getDecoder().decode(content));
                            } else {
                                content = new String(android.util.Base64.decode(content, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
                            }
                            XhTermDialog xhTermDialog = new XhTermDialog(mActivity);
                            xhTermDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
                            xhTermDialog.getContentTv().setText(Html.fromHtml(content));
                            xhTermDialog.show();
                            xhTermDialog.setOnDismissListener(dialog -> show());
                            dismiss();
                        }

                    }
                });


    }

}
