/*
 * Shows and removes the floating user ball, a view added to an activity's window through its
 * WindowManager, through one shared instance. showRoundView first closes any ball already shown,
 * so at most one exists. closeRoundView stops the ball's pending delayed work, removes the view
 * and drops both references.
 */
package xh.sdk.widget.roundview.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import xh.sdk.common.base.XhLogger;

/**
 * 用户悬浮球: holds the one RoundWindowSmallView shown over the game's window
 */
public class RoundView {

    /** the ball last settled on the left edge (set by RoundWindowSmallView) */
    public static boolean isNearLeft = true;

    private RoundWindowSmallView mSmallView;
    private WindowManager mWindowManager;

    public static RoundView getInstance() {
        return InnerHolder.INSTANCE;
    }

    public void showRoundView(Activity activity) {
        XhLogger.invoke();
        if (mSmallView != null) {
            closeRoundView();
        }
        // Not focusable, so key input keeps going to the game. NO_LIMITS lets the ball be placed
        // at the screen edge or beyond it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // The static isNearLeft picks the edge: x is 0 for the left and the screen width for the
        // right. E.g. on a 1080x2400 screen a right-side ball starts at x 1080, y 800.
        params.x = isNearLeft ? 0 : activity.getResources().getDisplayMetrics().widthPixels;
        params.y = activity.getResources().getDisplayMetrics().heightPixels / 3;
        mSmallView = new RoundWindowSmallView(activity);
        mSmallView.setParams(params);
        mWindowManager = activity.getWindowManager();
        mWindowManager.addView(mSmallView, params);
        mSmallView.setVisibilityState(View.VISIBLE);
    }

    public void closeRoundView() {
        XhLogger.invoke();
        if (mSmallView == null) {
            return;
        }
        mSmallView.stopDelayed();
        // removeView throws if the view is no longer attached, e.g. after the activity has
        // finished. The error is logged and the references are still cleared.
        try {
            mWindowManager.removeView(mSmallView);
        } catch (Exception e) {
            XhLogger.e(e.toString());
        }
        mSmallView = null;
        mWindowManager = null;
    }

    private static class InnerHolder {
        private static final RoundView INSTANCE = new RoundView();
    }

    private RoundView() {
    }
}
