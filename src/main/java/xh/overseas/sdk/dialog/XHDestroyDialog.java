/*
 * Full-screen, non-cancelable confirmation dialog for account destruction. The user must type the
 * localized destroy_tips phrase into the input before the confirm button reports to the caller.
 * onCreate inflates the layout, and then initView binds the buttons and fills all visible text
 * from string keys. Clicks are handed to the XHTipsCallback set through setCallBack, and onClick
 * itself never dismisses the dialog.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import xh.overseas.base.callback.XHTipsCallback;
import xh.overseas.base.utils.XHRESFinder;

public class XHDestroyDialog extends BaseDialog implements View.OnClickListener {

    private XHTipsCallback tipsCallback;
    private Button mCancelBtn;
    private Button mConfirmBtn;
    private EditText mConfirmEt;
    private Activity mActivity;

    public XHDestroyDialog(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XHRESFinder.getId(mActivity,"layout","xh_dialog_destroy_layout"));
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The back key and outside touches cannot close it, so only the callback decides when it
        // goes away.
        setCancelable(false);
        initView();
    }

    private void initView() {
        mCancelBtn = findViewByIdName("xh_dialog_destroy_layout_cancel_btn");
        mConfirmBtn = findViewByIdName("xh_dialog_destroy_layout_confirm_btn");
        mConfirmEt = findViewByIdName("xh_dialog_destroy_layout_content_et");

        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        setTextViewText("xh_dialog_destroy_layout_title_tv","account_destruction");
        setTextViewText("xh_dialog_destroy_layout_tips_tv","please_enter_destroy_tips");
        setTextViewText("xh_dialog_destroy_layout_tips_content_tv","destroy_tips");

        // The hint is the same phrase the user has to type, so the expected text is visible while
        // the field is empty.
        mConfirmEt.setHint(getStringByName("destroy_tips"));
        mConfirmBtn.setText(getStringByName("confirm"));
        mCancelBtn.setText(getStringByName("cancel"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        // Ignores repeated show calls while the dialog is already on screen.
        if(isShowing()){
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        // Cancel maps to right() and confirm to left(), and with no callback set both clicks do
        // nothing.
        if(view == mCancelBtn){
            if(tipsCallback != null){
                tipsCallback.right();
            }
        }else if(view == mConfirmBtn){
            if(tipsCallback != null){
                // The user must type the confirmation text exactly before destruction proceeds
                if(!mConfirmEt.getText().toString().equals(getStringByName("destroy_tips"))){
                    toastByStringName("destroy_no_ok");
                    return;
                }
                tipsCallback.left();
            }
        }
    }

    /**
     * Returns this so construction, setCallBack and show can be chained.
     */
    public XHDestroyDialog setCallBack(XHTipsCallback callBack){
        this.tipsCallback = callBack;
        return this;
    }
}
