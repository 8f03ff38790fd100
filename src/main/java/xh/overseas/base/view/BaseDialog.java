/*
 * Provides a dialog base that keeps the owning Activity for resource-by-name lookup. It also runs
 * toasts, dismissal and enable changes through runOnUiThread, so subclasses may call these helpers
 * from any thread. A button's text colour can be tied to whether a set of EditText fields are all
 * filled.
 */
package xh.overseas.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import xh.overseas.base.utils.XHRESFinder;

public class BaseDialog extends Dialog {

    /**
     * Owning Activity: every helper posts through its runOnUiThread and resolves resource ids
     * against it.
     */
    protected Activity mActivity;

    public BaseDialog(Activity context) {
        super(context, XHRESFinder.getId(context, "style", "xh_dialog_style"));
        mActivity  = context;
    }

    public BaseDialog(Activity context, int themeResId) {
        super(context,themeResId);
        mActivity  = context;
    }

    protected void toast(final String msg){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void close(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseDialog.this.dismiss();
            }
        });
    }

    /**
     * isLock goes straight to setEnabled, so true enables the view and false disables it.
     */
    protected void lockView(final View view,final boolean isLock){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(isLock);
            }
        });
    }

    /**
     * Each field gets its own watcher, and any edit rechecks all the fields. The button turns
     * white only when none is empty, and gray otherwise. No colour is set until the first edit.
     */
    protected void addTextChangedButtonSetTextColor(final Button button,final EditText ...views){
        for (EditText view:views) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(checkViewHasText(views)){
                        button.setTextColor(Color.WHITE);
                    }else{
                        button.setTextColor(Color.GRAY);
                    }
                }
            });
        }
    }

    /**
     * Stops at the first empty field; with no fields passed it returns true.
     */
    private boolean checkViewHasText(EditText ...views){
        for (EditText view:views){
            if(TextUtils.isEmpty(view.getText())){
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves the id from its name at runtime, and the generic findViewById casts to the view
     * type the caller's variable declares.
     */
    protected <T extends View> T findViewByIdName(String idName){
        return findViewById(XHRESFinder.getId(mActivity, "id", idName));
    }

}
