/*
 * Shows a full-screen, non-cancelable loading dialog with caller-supplied text and closes itself
 * about one second after creation. onCreate builds the view and calls finish, which posts the
 * timed close. When it fires, the registered XHDialogCallBack's close runs first and then this
 * dialog is dismissed.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.sdk.callback.XHDialogCallBack;

public class XHLoadingDialog extends BaseDialog{
    private Activity mActivity;
    private XHDialogCallBack callBack;
    private TextView loadingTv;
    private boolean isSwitch = false;
    private String data;

    public XHLoadingDialog(String data, Activity activity) {
        super(activity);
        mActivity = activity;
        // Label text; setData changes the display only if it is called before onCreate runs
        // initView.
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_loading_layout"));//绑定弹窗界面

        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.setCancelable(false);

        initView();
        // Starts the one-second auto close as soon as the view exists.
        finish();
    }

    private void initView() {
        loadingTv = findViewById(XHRESFinder.getId(mActivity,"id","xh_loading_tv"));
        loadingTv.setText(data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        if (this.isShowing()) {
            return;
        }
        super.show();
    }

    public XHDialogCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(XHDialogCallBack callBack) {
        // Must be set before the one-second delay ends, because the timed close calls
        // callBack.close directly.
        this.callBack = callBack;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    private void finish() {
        // The Handler is bound to the looper of the thread running onCreate, normally the main
        // thread, so the delay counts from when the dialog is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isSwitch) return;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //一秒后关闭界面
                        callBack.close();//关闭父界面
                        dismiss();
                    }
                });
            }
        }, 1000 );//1秒
    }
 }
