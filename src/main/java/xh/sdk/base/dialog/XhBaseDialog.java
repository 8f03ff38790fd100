/*
 * Provides a base dialog that resolves style, layout and view ids by resource name through
 * ResourcesUtil and fills views with localized text from LanguageHelper. setTextFromIdName chooses
 * how to apply the text from the suffix of the id name: as text, as a hint with RTL handling for
 * password fields, or as button text. show and dismiss keep the shared set in XHDialogSetHelper in
 * step with the dialogs that are open.
 */
package xh.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.base.tool.XHDialogSetHelper;

public class XhBaseDialog extends Dialog {

    protected Activity mActivity;

    /**
     * The two-argument form uses a fixed style name and makes the dialog non-cancelable. The
     * three-argument form keeps Dialog's default, which is cancelable.
     */
    public XhBaseDialog(Activity activity, String layout) {
        super(activity, ResourcesUtil.getStyleId(activity, XhString.decrypt("", "")));
        setCancelable(false);
        this.mActivity = activity;
        // The layout is set in the constructor, so subclasses can look up views right after
        // super().
        setContentView(ResourcesUtil.getLayoutId(layout));

    }

    public XhBaseDialog(Activity activity, String style, String layout) {
        super(activity, ResourcesUtil.getStyleId(activity, style));
        this.mActivity = activity;
        setContentView(ResourcesUtil.getLayoutId(layout));
    }


    protected <T extends View> T findViewByIdName(String name) {
        // Returns null when the named view is not in the layout. The generic return is an
        // unchecked cast, so a wrong type fails at the caller's assignment.
        return findViewById(ResourcesUtil.getId(name));
    }

    protected <T extends View> T translateTextFromIdName(String idName, String langKey) {
        return setTextFromIdName(idName, LanguageHelper.getInstance().getString(langKey));
    }

    protected <T extends View> T setTextFromIdName(String idName, String text) {
        View view = findViewByIdName(idName);
        // The named view must exist and match the type its suffix implies, or the cast throws. A
        // name that matches no suffix returns the view with no text set.
        if (idName.endsWith(XhString.decrypt("", ""))) {
            ((TextView) view).setText(text);
        } else if (idName.endsWith(XhString.decrypt("", ""))) {
            EditText et = (EditText) view;
            et.setHint(text);
            // Only password fields, as detected below, get RTL handling after the hint is set.
            if (isAnyPasswordInputType(et)) {
                LanguageHelper.getInstance().setRtlEditText(et);
            }
        } else if (idName.endsWith(XhString.decrypt("", "")) || idName.endsWith(XhString.decrypt("", ""))) {
            ((Button) view).setText(text);
        }
        // The view is returned so callers can chain further setup on it.
        return (T) view;
    }

    /**
     * 从字符串资源中匹配Toast 文案
     *
     * @param key :字符串资源名
     */
    protected void toastFormKey(String key) {
        ToastUtil.showResStr(key);
    }

    @Override
    public void show() {
        super.show();
        // The dialog is added only after super.show() returns. dismiss removes it, and
        // Dialog.cancel also goes through dismiss.
        XHDialogSetHelper.getInstance().getBaseDialogSet().add(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        XHDialogSetHelper.getInstance().getBaseDialogSet().remove(this);
    }

    /**
     * 判断是否为密码类型（文本密码或数字密码）。
     */
    private boolean isAnyPasswordInputType(EditText et) {
        if (et == null) {
            return false;
        }
        // Class and variation are separate bit fields. For example, textPassword is
        // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD = 0x01|0x80 = 0x81. Masking with 0x0f gives
        // the class 0x01, and masking with 0xff0 gives the variation 0x80. Flag bits are ignored
        // by both masks.
        int inputType = et.getInputType();
        // textPassword 相关类型 一般的密码输入框
        if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || (inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || (inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            return true;
        }

        // numberPassword 相关类型 纯数字密码输入框
        if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                && (inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            // numberPassword is TYPE_CLASS_NUMBER (0x02) with variation 0x10.
            return true;
        }

        return false;
    }
}
