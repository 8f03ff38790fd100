/*
 * Keeps a single floating button per process and adds it to the window of the activity passed to
 * the first showRoundView call. Pressing the button opens an XhCheckDialog on that same activity.
 */
package xh.sdk.widget.roundview.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import xh.sdk.R_2;
import xh.sdk.dialog.XhCheckDialog;

/**
 * 调试浮标: a button over the game's window that opens the event check panel
 */
public class XhCheckRoundView {

    private View mView;

    public static XhCheckRoundView getInstance() {
        return InnerHolder.INSTANCE;
    }

    public void showRoundView(Activity activity) {
        // Once the view exists, every later call returns here, whatever activity it passes,
        // because mView is never cleared in this class.
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(activity).inflate(R_2.layout.xh_check_float_round_view, null);
        mView.findViewById(R_2.id.xh_float_btn).setOnClickListener(v -> new XhCheckDialog(activity).show());
        // FLAG_NOT_FOCUSABLE keeps key focus with the activity's own window. TRANSLUCENT lets the
        // button's transparent pixels show the game beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        activity.getWindowManager().addView(mView, params);
    }

    /**
     * The instance is built when getInstance first loads this holder class, and JVM class
     * initialization runs that once.
     */
    private static class InnerHolder {
        private static final XhCheckRoundView INSTANCE = new XhCheckRoundView();
    }

    private XhCheckRoundView() {
    }
}
