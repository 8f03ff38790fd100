/*
 * Warns a guest player with a message supplied by the caller. It offers three choices: keep
 * playing as a guest, open the user center to bind the account, or tick an ignore box. Every click
 * stores the ignore flag through XHSaveDataUtils under the key "isIngore" before acting. Continue
 * only dismisses; bind dismisses and shows XHUserCenterDialog.
 */
package xh.overseas.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;
import xh.overseas.base.utils.XHSaveDataUtils;

public class XHGuestTipsDialog extends BaseDialog implements View.OnClickListener {
    private Activity mActivity;
    private Button continueBtn;
    private ImageView ignoreBtn;
    private Button bindBtn;
    private TextView bindMsgTv;
    private TextView ignoreTv;
    /**
     * Copied into the message view once in initView, so setBindMsg takes effect only if called
     * before the dialog is first shown.
     */
    private String bindMsg="";
    /**
     * State of the ignore checkbox, flipped by each tap on ignoreBtn.
     */
    private boolean isCheck = false;

    public XHGuestTipsDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_guest_tips_layout"));//绑定弹窗界面

        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.setCancelable(false);

        initView();
    }

    private void initView() {
        continueBtn = (Button) findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_guest_tips_layout_guest_continue_btn"));
        bindBtn = (Button)findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_guest_tips_layout_guest_bind_btn"));
        bindMsgTv = (TextView)findViewById(XHRESFinder.getId(mActivity,"id", "xh_dialog_guest_tips_layout_guest_msg_tv"));
        ignoreBtn = (ImageView)findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_guest_tips_layout_ignore_btn"));
        ignoreTv = (TextView)findViewById(XHRESFinder.getId(mActivity, "id", "xh_dialog_guest_tips_layout_ignore_tips_tv"));

        continueBtn.setOnClickListener(this);
        ignoreBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        ignoreTv.setText(getStringByName("ignore"));
        // Lets a long bind message scroll inside its text view.
        bindMsgTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        //设置文本内容
        continueBtn.setText(getStringByName("continue_tips"));
        bindBtn.setText(getStringByName("to_bind"));
        bindMsgTv.setText(bindMsg);
        setTextViewText("xh_dialog_guest_tips_layout_title_tv", "hint");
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

    @Override
    public void onClick(View view) {
        //保存是否忽略
        XHSaveDataUtils.getInstance().saveData("isIngore",isCheck);
        if(view == continueBtn){//继续游客登录
            continueLogin();
        }else if(view == ignoreBtn) {//是否忽略
            // Each tap flips the flag and swaps the checkbox drawable to match.
            if(isCheck) {//忽略
                isCheck = false;
                ignoreBtn.setBackgroundResource(XHRESFinder.getDrawableId(mActivity, "xh_box"));//设置不忽略图标
            }else {//不忽略
                isCheck = true;
                ignoreBtn.setBackgroundResource(XHRESFinder.getDrawableId(mActivity, "xh_selbox"));//设置忽略图标
            }
        }else if(view == bindBtn) {//去绑定
            // This dialog is dismissed before the user center is shown, so the two are not on
            // screen together.
            dismiss();
            XHUserCenterDialog userCenterDialog = new XHUserCenterDialog(mActivity);
            userCenterDialog.show();
        }
    }

    private void continueLogin() {
        XHDebugUtils.i("继续游客登录");
        // Continuing as a guest only closes the dialog; no login call is made here.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });

    }

    public String getBindMsg() {
        return bindMsg;
    }

    public void setBindMsg(String bindMsg) {
        this.bindMsg = bindMsg;
    }
}
