/*
 * Implements a floating window view that the user can drag, tap or leave to fade. Its touch
 * listener moves the shared WindowManager.LayoutParams while dragging and clamps them to the
 * screen. A quick release opens a reused user-centre dialog. A slower release starts a
 * Timer-driven slide to the nearer horizontal edge and schedules a hide. Hides go through a
 * main-looper handler as message 1, which runs hidePop and then dims the layout. setParams must be
 * called before any touch or slide, since both read mParams.
 */
package xh.sdk.widget.roundview.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;
import xh.sdk.dialog.XhUserCenterDialog;
import xh.sdk.tool.XhDataCacheHelper;

public class RoundWindowSmallView extends LinearLayout {
    private static final String TAG = XhString.decrypt(new byte[]{}, new byte[]{});
    /**
     * Period between slide steps in milliseconds, which gives about 60 steps per second.
     */
    private final int ANIMATION_PERIOD_TIME = 16;
    /**
     * A release sooner than this many milliseconds after the press counts as a tap.
     */
    private final int TOUCH_TIME_THRESHOLD = 150;
    private final View mLyLayout;
    private final WindowManager mWindowManager;
    private float mPrevX;
    private float mPrevY;
    private long mLastTouchDownTime;
    private int mWidth;
    private int mHeight;
    private WindowManager.LayoutParams mParams;
    private Timer mAnimationTimer;
    private AnimationTimerTask mAnimationTask;
    /**
     * Bound to the main looper, so hidePop runs on the UI thread wherever delayedHide is called
     * from. Only message code 1 triggers it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            XhLogger.invoke();
            super.handleMessage(msg);
            if (1 == msg.what) {
                hidePop();
            }
        }
    };

    /**
     * mParams is read on every drag move and in the AnimationTimerTask constructor, so it has to
     * be set first.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    private long lastClickTime;


    /**
     * The timestamp moves only when a click is accepted. Example: a click accepted at 1000 ms
     * means a tap at 1400 ms is rejected, and a tap at 1600 ms is accepted because 600 is not
     * under 500.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public RoundWindowSmallView(final Context context) {
        super(context);
        // One dialog is built per view and refreshed before each show. Dismissing it schedules a
        // hide 3 seconds later.
        XhUserCenterDialog mFloatDialog = new XhUserCenterDialog((Activity) context, XhDataCacheHelper.getInstance().getXhLoginInfo());
        mFloatDialog.setOnDismissListener(dialogInterface -> delayedHide(3 * 1000));
        mWindowManager = (WindowManager) context.getSystemService(XhString.decrypt(new byte[]{}, new byte[]{}));
        // The width is replaced by the real display size when available, while the height keeps
        // the display-metrics value. Both values bound the drag clamp and the slide.
        mWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        if (null != mWindowManager) {
            Point outSize = new Point();
            mWindowManager.getDefaultDisplay().getRealSize(outSize);
            mWidth = outSize.x;
        }
        LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId(context, XhString.decrypt(new byte[]{}, new byte[]{})), this);
        mLyLayout = findViewById(ResourcesUtil.getId(context, XhString.decrypt(new byte[]{}, new byte[]{})));
        ImageView iconView = findViewById(ResourcesUtil.getId(context, XhString.decrypt(new byte[]{}, new byte[]{})));

        // When no stored path exists, the layout's own icon is kept.
        String absolutePath = SpHelper.getInstance().getFullImgPath();
        if (!TextUtils.isEmpty(absolutePath)) {
            iconView.setImageDrawable(Drawable.createFromPath(absolutePath));
        }
        setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Full opacity undoes the 0.5 dim from hidePop. Any pending hide is cancelled
                    // so it cannot fire during the interaction.
                    mLyLayout.setAlpha(1f);
                    mLastTouchDownTime = System.currentTimeMillis();
                    stopDelayed();
                    mPrevX = event.getRawX();
                    mPrevY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag takes the view over from a snap still running
                    if (null != mAnimationTimer) {
                        mAnimationTimer.cancel();
                    }
                    // Raw screen coordinates are used because the view itself moves under the
                    // finger. The compound += truncates the float deltas into the int position
                    // fields.
                    float dx = event.getRawX() - mPrevX;
                    float dy = event.getRawY() - mPrevY;
                    mParams.x += dx;
                    mParams.y += dy;

                    mPrevX = event.getRawX();
                    mPrevY = event.getRawY();

                    // Clamping keeps the whole view on screen. Example: with mWidth 1080 and a
                    // view width of 120, an x of 1000 becomes 960.
                    if (mParams.x < 0) mParams.x = 0;
                    if (mParams.x > mWidth - v.getWidth()) {
                        mParams.x = mWidth - v.getWidth();
                    }
                    if (mParams.y < 0) mParams.y = 0;
                    if (mParams.y > mHeight - v.getHeight()) {
                        mParams.y = mHeight - v.getHeight();
                    }
                    try {
                        if (null != mWindowManager) {
                            mWindowManager.updateViewLayout(v, mParams);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL is handled like a release. Anything that is not an accepted
                    // tap slides the view to an edge.
                    if (isOnClickEvent() && !isFastDoubleClick()) {
                        mFloatDialog.refresh((Activity) context, XhDataCacheHelper.getInstance().getXhLoginInfo());
                        mFloatDialog.show();
                    } else {
                        if (null != mAnimationTimer) {
                            mAnimationTimer.cancel();
                        }
                        // A cancelled Timer cannot schedule again, so a new Timer and task are
                        // created for every release.
                        mAnimationTimer = new Timer();
                        mAnimationTask = new AnimationTimerTask();
                        mAnimationTimer.schedule(mAnimationTask, 0, ANIMATION_PERIOD_TIME);
                        delayedHide(3 * 1000);
                    }
                    break;
            }

            // Returning false leaves the event unconsumed by this listener.
            return false;
        });
    }

    protected boolean isOnClickEvent() {
        long duration = System.currentTimeMillis() - mLastTouchDownTime;
        return duration < TOUCH_TIME_THRESHOLD;
    }

    /**
     * VISIBLE schedules a hide in 3 seconds and GONE cancels any pending hide. INVISIBLE does
     * neither.
     */
    public void setVisibilityState(int visibility) {
        // 延迟隐藏悬浮窗
        if (visibility == VISIBLE) {
            delayedHide(3 * 1000);
        } else if (visibility == GONE) {
            stopDelayed();
        }
        setVisibility(visibility);
    }

    /**
     * Must run on the UI thread, which is why the timer task posts it through runOnUiThread.
     */
    public void updateViewPosition() {
        mWindowManager.updateViewLayout(this, mParams);
    }

    /**
     * Earlier pending messages are not removed, so several calls can each end in a hidePop.
     */
    public void delayedHide(long mills) {
        XhLogger.invoke();
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, mills);
    }

    public void stopDelayed() {
        XhLogger.invoke();
        if (null != handler) {
            // Removes every pending message with code 1.
            handler.removeMessages(1);
        }
    }

    public void hidePop() {
        XhLogger.invoke();
        AnimatorSet animatorSet = new AnimatorSet();

        // Animates the property named by the decoded string from 0 to 360 over 600 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f, 360.0f).setDuration(600);

        animatorSet.playSequentially(objectAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The half-opacity state lasts until the next touch down restores it.
                mLyLayout.setAlpha(0.5f);
            }
        });
        animatorSet.start();
    }


    /**
     * Each task is built from the position at release time and moves only x; y stays where the
     * drag left it.
     */
    class AnimationTimerTask extends TimerTask {
        int mDestX;
        int mStepX;

        public AnimationTimerTask() {
            // Example: with mWidth 1080 and x at 700, which is more than 540, the view goes right
            // with a step of (1080 - 700) / 10 = 38. With x at 300 it goes left to 0 with a step
            // of -30.
            if (mParams.x > mWidth / 2) {
                RoundView.isNearLeft = false;
                mDestX = mWidth - mLyLayout.getWidth();
                mStepX = (mWidth - mParams.x) / 10;
            } else {
                RoundView.isNearLeft = true;
                mDestX = 0;
                mStepX = (-mParams.x / 10);
            }
        }

        @Override
        public void run() {
            // A zero step would never reach the destination, so snap directly
            if (mStepX == 0 || Math.abs(mDestX - mParams.x) <= Math.abs(mStepX)) {
                mParams.x = mDestX;
            } else {
                mParams.x += mStepX;
            }

            // run executes on the Timer thread, so the window update is posted to the UI thread.
            ThreadManager.getInstance().runOnUiThread(() -> {
                try {
                    updateViewPosition();
                } catch (Exception e) {
                    Log.d(XhString.decrypt(new byte[]{}, new byte[]{}), e.toString());
                }
            });

            // Cancelling both the task and the timer ends the slide once x reaches the edge.
            if (mParams.x == mDestX) {
                mAnimationTask.cancel();
                mAnimationTimer.cancel();
            }
        }
    }


}
