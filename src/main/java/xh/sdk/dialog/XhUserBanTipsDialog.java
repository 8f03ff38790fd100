/*
 * Shows a ban notice with the given content, a close button, and a button that dismisses this
 * dialog and constructs XhLoginDialog. When the cached game info has a kefuUrl, a localized line
 * is shown whose kefu substring is a clickable link. The link launches an intent on that URL;
 * without a URL the line is hidden. A custom LinkMovementMethod lets the link fire only on taps
 * where the finger barely moved.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import xh.sdk.R_2;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhUserBanTipsDialog extends XhBaseDialog {

    public XhUserBanTipsDialog(Activity activity, String content) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // The content is shown as given, unlike the other labels, which are translated by id name.
        setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), content);
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });

        TextView tv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String kefuUrl = XhDataCacheHelper.getInstance().getXhGameInfo().getKefuUrl();
        // A null or empty URL hides the line entirely rather than showing text with no link.
        if (TextUtils.isEmpty(kefuUrl)) {
            tv.setVisibility(View.GONE);
        } else {
            String kefuStr = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
            String kefu = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
            // A transparent highlight stops the tapped link from flashing a background color.
            tv.setHighlightColor(Color.TRANSPARENT);
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder(kefuStr);
            // Only the first occurrence is linked, since indexOf is used. For the sentence
            // "Contact kefu here" the span covers 8 to 12. If the word is absent, the text is
            // shown plain and unclickable.
            if (kefuStr.contains(kefu)) {
                int start = kefuStr.indexOf(kefu);
                spanableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(XhString.decrypt(new byte[]{}, new byte[]{}));
                        intent.setData(Uri.parse(kefuUrl));
                        // resolveActivity checks that some app can open the URL, since
                        // startActivity would throw otherwise; a miss is only logged.
                        if (intent.resolveActivity(activity.getPackageManager()) != null ) {
                            activity.startActivity(intent);
                        } else {
                            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + kefuUrl);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Overrides the default link look with the SDK's blue color, fake bold and
                        // an underline.
                        ds.setColor(getContext().getResources().getColor(R_2.color.xh_text_blue));
                        ds.setFakeBoldText(true);
                        ds.setUnderlineText(true);
                    }
                }, start, start + kefu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Ignore the link click when the finger moved too far between down and up
            tv.setMovementMethod(new LinkMovementMethod() {
                // Touch-down coordinates are kept between events so ACTION_UP can measure how far
                // the finger moved.
                int lastX;
                int lastY;
                // A tap must move less than 50 pixels on both axes. For example, down at (10,10)
                // and up at (40,70) moves 60 on y, so the click is swallowed.
                final int offset = 50;

                @Override
                public boolean onTouchEvent(TextView widget, Spannable spannanble, MotionEvent event) {
                    int action = event.getAction();
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = x;
                            lastY = y;
                            break;
                        case MotionEvent.ACTION_UP:
                            int off_x = Math.abs(lastX - x);
                            int off_y = Math.abs(lastY - y);
                            if (off_x < offset && off_y < offset) {
                                return super.onTouchEvent(widget, spannanble, event);
                            } else {
                                // Returning true consumes the up event without passing it to
                                // LinkMovementMethod, so the span's onClick never runs.
                                return true;
                            }
                    }

                    // Down, move and other actions fall through to the default handling, so down
                    // events also reach LinkMovementMethod.
                    return super.onTouchEvent(widget, spannanble, event);
                }

            });
            tv.setText(spanableInfo);
        }
    }

}
