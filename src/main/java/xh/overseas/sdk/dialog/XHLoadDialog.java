/*
 * Shows a full-screen, non-cancelable loading dialog with a fixed "loading..." label. Nothing in
 * this class closes it, so the caller must dismiss it; show ignores calls while it is already
 * visible.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import xh.overseas.base.utils.XHRESFinder;

public class XHLoadDialog extends BaseDialog {
    private TextView loadingTv;
    private Activity mActivity;

    public XHLoadDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_loading_layout"));//绑定弹窗界面

        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.setCancelable(false);

        initView();
    }

    private void initView() {
        loadingTv = findViewById(XHRESFinder.getId(mActivity,"id","xh_loading_tv"));
        // Uses a literal label rather than a localized string looked up by name.
        loadingTv.setText("loading...");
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

}
