/*
 * Shows a consent dialog whose message text contains clickable links to the user terms and the
 * privacy policy. The constructor loads localized strings through LanguageHelper and marks the
 * first occurrence of each term with a bold, link-coloured ClickableSpan. It also installs a
 * movement method that ignores taps that turn into drags. A link click calls showUserTerm or
 * showPrivacyTerm, which fetch Base64-encoded HTML through XhRetrofitHelper and open an
 * XhTermDialog with the decoded text. The agree button only dismisses the dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhRetrofitHelper;

public class XhPreInfoDialog extends XhBaseDialog {

  public XhPreInfoDialog(Activity activity) {
    super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
    String termText = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
    String userTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
    String privacyTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
    translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
        XhString.decrypt(new byte[]{}, new byte[]{}));
    TextView mMessageText =
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(termText);
    // Only the first occurrence gets a link, because indexOf returns the first match; if the term
    // is absent, no span is added. For example, with termText "Read A and B" and userTerm "A", the
    // span covers [5, 6).
    if (termText.contains(userTerm)) {
      int userStart = termText.indexOf(userTerm);
      ClickableSpan userSpan =
          new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              showUserTerm();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
              // Uses the theme's link colour plus synthetic bold instead of the default underline
              // styling.
              paint.setColor(paint.linkColor);
              paint.setFakeBoldText(true);
            }
          };
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary out of the link.
      spannableStringBuilder.setSpan(
          userSpan,
          userStart,
          userTerm.length() + userStart,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (termText.contains(privacyTerm)) {
      int privacyStart = termText.indexOf(privacyTerm);
      ClickableSpan privacySpan =
          new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              showPrivacyTerm();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
              paint.setColor(paint.linkColor);
              paint.setFakeBoldText(true);
            }
          };
      spannableStringBuilder.setSpan(
          privacySpan,
          privacyStart,
          privacyTerm.length() + privacyStart,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // 手指移动超过offset时视为滑动，不触发链接点击
    mMessageText.setMovementMethod(new LinkMovementMethod() {
      // Pointer position recorded on ACTION_DOWN and compared on ACTION_UP; it is shared across
      // touches of this one TextView.
      int lastX;
      int lastY;
      final int offset = 50;

      @Override
      public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            break;
          case MotionEvent.ACTION_UP:
            int newX = (int) event.getX();
            int newY = (int) event.getY();
            int offsetX = Math.abs(lastX - newX);
            int offsetY = Math.abs(lastY - newY);
            // For example, a press at (100, 200) released at (130, 260) gives offsetY 60 ≥ 50, so
            // the event is consumed. Super never sees this UP, which is where LinkMovementMethod
            // would fire onClick, so the drag does not open a term.
            if (offsetX >= offset || offsetY >= offset) {
              return true;
            }
        }
        // ACTION_DOWN and any other action still reach super so link pressing and selection behave
        // normally.
        return super.onTouchEvent(widget, buffer, event);
      }
    });

    mMessageText.setText(spannableStringBuilder);
    Button agreeBtn =
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
            XhString.decrypt(new byte[]{}, new byte[]{}));
    // Agreeing records nothing here; it only closes the dialog.
    agreeBtn.setOnClickListener(
        view -> {
          dismiss();
        });
  }

  /**
   * Requests the user-terms content asynchronously; the term dialog appears only after processData
   * receives a response.
   */
  public void showUserTerm() {
    XhRetrofitHelper.getInstance()
        .service()
        .getYhxyContent()
        .enqueue(new XhResponseBaseCallBack<JsonObject>() {
          @Override
          protected void processData(JsonObject data) {
            // If the expected key is missing, the callback returns silently and no dialog is
            // shown.
            if (data.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
              String yhxyHtmlBase = data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
              String yhxyHtmlText = "";
              // java.util.Base64 exists only from API 26 (O); older devices decode with
              // android.util.Base64 and an explicit UTF-8 charset. On Android, the String
              // constructor on the newer path also uses UTF-8 as the default.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                yhxyHtmlText = new String(Base64.getDecoder().decode(yhxyHtmlBase));
              } else {
                yhxyHtmlText = new String(android.util.Base64.decode(yhxyHtmlBase, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
              }
              // mActivity is the activity held by XhBaseDialog, so the term dialog stacks over the
              // same activity as this one.
              XhTermDialog termDialog = new XhTermDialog(mActivity);
              termDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
              termDialog.getContentTv().setText(Html.fromHtml(yhxyHtmlText));
              termDialog.show();
            }
          }
        });
  }

  /**
   * Same flow as showUserTerm, but against getYszcContent, with its own title text for the privacy
   * policy.
   */
  public void showPrivacyTerm() {
    XhRetrofitHelper.getInstance()
        .service()
        .getYszcContent()
        .enqueue(new XhResponseBaseCallBack<JsonObject>() {
          @Override
          protected void processData(JsonObject data) {
            // A missing key again means no dialog and no error shown.
            if (data.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
              String yhxyHtmlBase = data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
              String yhxyHtmlText = "";
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                yhxyHtmlText = new String(Base64.getDecoder().decode(yhxyHtmlBase));
              } else {
                yhxyHtmlText = new String(android.util.Base64.decode(yhxyHtmlBase, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
              }
              XhTermDialog termDialog = new XhTermDialog(mActivity);
              termDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
              termDialog.getContentTv().setText(Html.fromHtml(yhxyHtmlText));
              termDialog.show();
            }
          }
        });
  }
}
