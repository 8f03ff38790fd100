/*
 * Asks the player to confirm leaving the game. Confirm dismisses the dialog and reports the exit
 * through the SDK result callback, logging an error if no callback is registered. Cancel and the
 * back key only dismiss it.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.sdk.XHSDK;

public class XHExitDialog extends BaseDialog implements View.OnClickListener {
    private Activity mActivity;
    private Button btnCancel;
    private Button btnConfirm;

    public XHExitDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_exit_layout"));//绑定弹窗界面

        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Non-cancelable, so the framework's own back handling does not close the dialog;
        // onBackPressed below dismisses it explicitly.
        this.setCancelable(false);

        initView();
    }

    private void initView() {
        btnConfirm = (Button) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_exit_layout_confirm_btn"));
        btnCancel = (Button)findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_exit_layout_cancel_btn"));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setText(getStringByName("confirm"));
        btnCancel.setText(getStringByName("cancel"));
        setTextViewText("xh_dialog_exit_layout_content_tv", "exit_tips");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        // Ignores a show call while the dialog is already visible.
        if (this.isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        if(view == btnConfirm){//确认退出
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });

            // The callback is read from the SDK singleton; when it is null the exit is only logged
            // and the game receives no notification.
            if (XHSDK.getInstance().xhResultCallback != null) {
                XHSDK.getInstance().xhResultCallback.exitSuccess();
            } else {
                XHDebugUtils.e("exit callback fail, place call init");
            }
        } else if (view == btnCancel) {//点击取消
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }



    @Override
    public void onBackPressed() {
        // Because of setCancelable(false) the base back handling does not cancel this dialog, so
        // dismiss is posted to the UI thread here.
        super.onBackPressed();
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> dismiss());
        }
    }
}
