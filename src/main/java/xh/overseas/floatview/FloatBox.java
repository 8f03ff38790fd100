/*
 * Manages one floating box per process. getInstance creates it, and showBox builds and shows its
 * FloatView. A daemon Timer checks every two seconds whether the box is idle and posts to a
 * Handler that half-hides it. The static onResume and onPause hooks act only after getInstance;
 * destroy tears everything down. The FloatView reports status changes back, which start or stop
 * the timer.
 */
package xh.overseas.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.floatview.listener.FloatViewListener;
import xh.overseas.floatview.view.FloatView;

public class FloatBox implements FloatView.OnStatuChangeListener {

    private Context context;
    private FloatView floatView;
    private Timer timer;
    private TimerTask timerTask;
    public static final int TIMER_TIME_SPAN = 2000;    //每隔时间
    /**
     * A strict greater-than test on checks every 2000 ms means an idle box usually half-hides
     * between 2 and 4 seconds after the last operation.
     */
    public static final int HIDE_BOX_TIME_SPAN = 2000;  // 2秒不操作大箱子半隐藏
    public static final int HANDLER_HALF_HIDE_BOX = 1;


    private boolean visible = true;
    private boolean isShow = false;
    public boolean isMainViewShow = false;
    private FloatViewListener floatViewListener;
    private long lastOperateTime = System.currentTimeMillis();

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (HANDLER_HALF_HIDE_BOX == msg.what) {
                if (null != floatView) {
                    floatView.halfHidden();
                }
            }

        }
    };

    private void initWindowBox(Context context) {
        initFloatView(context);
        startTimer();
    }

    private FloatBox(Context context) {
        this.context = context;
    }

    private static FloatBox box;

    /**
     * A context passed on later calls is ignored here; only resume swaps it.
     */
    public static FloatBox getInstance(Context context) {
        if (box == null) {
            synchronized (FloatBox.class) {
                if (box == null) {
                    box = new FloatBox(context);
                }
            }
        }
        return box;
    }

    private void initFloatView(Context context) {
        floatView = new FloatView(context);
        floatView.setOnStatuChangeListener(this);
    }

    public void startTimer() {
        // The idle clock resets even when the timer already runs, so each call restarts the
        // countdown without a second timer.
        lastOperateTime = System.currentTimeMillis();
        if (null != timer && null != timerTask) {
            return;
        }
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (null != floatView && floatView.isShow()) {
                    long currentTime = System.currentTimeMillis();
                    // Both this object's and the view's last operation times must be stale, so
                    // activity on either postpones the half-hide.
                    if (currentTime - lastOperateTime > HIDE_BOX_TIME_SPAN
                            && currentTime - floatView.getLastOperateTime() > HIDE_BOX_TIME_SPAN) {
                        uiHandler.sendEmptyMessage(HANDLER_HALF_HIDE_BOX);
                    }
                }
            }
        };

        timer.schedule(timerTask, 0, TIMER_TIME_SPAN);
    }

    public void stopTimerTask() {
        if (null != timer && null != timerTask) {
            timerTask.cancel();
            timer.cancel();
            timer.purge();
            timerTask = null;
            timer = null;
        }
    }

    /**
     * 浮窗状态改变监听
     *
     * @param statu    改变之后的状态码
     * @param oldStatu 改变之前的状态码
     */
    @Override
    public void onStatuChange(int statu, int oldStatu) {
        // Entering status 4, 5, 9 or 10 starts the idle timer; leaving one of them for any other
        // status stops it. Moves between two other statuses leave the timer alone.
        if (statu == 5
                || statu == 4
                || statu == 9
                || statu == 10) {
            startTimer();
        } else if (oldStatu == 5
                || oldStatu == 4
                || oldStatu == 9
                || oldStatu == 10) {
            stopTimerTask();
        }
    }

    /**
     * 显示浮窗,如果未关闭,则刷新
     */
    public void showBox() {
        XHDebugUtils.i("showBox()");
        if (this.floatView != null) {
            XHDebugUtils.i("floatView is not null");
            // The listener is reapplied on every show, so a later setFloatViewListener takes
            // effect at the next showBox.
            setFloatOnClickListener();
            this.floatView.show();
        } else {
            XHDebugUtils.i("floatView is null");
            initFloatView(context);
            setFloatOnClickListener();
            this.floatView.show();
        }
        startTimer();
    }

    /**
     * 隐藏浮窗
     */
    public void hideBox() {
        if (this.floatView != null) {
            this.floatView.close();
        }

    }

    /**
     * 销毁浮窗
     *
     * @param context 上下文
     */
    public static void destroy(Context context) {
        if (null != FloatBox.box) {
            if (null != FloatBox.box.floatView) {
                FloatBox.box.floatView.close();
            }
            FloatBox.box.stopTimerTask();
            // The next getInstance builds a new box, and until then onResume and onPause do
            // nothing.
            FloatBox.box = null;
        }
    }

    /**
     * 在OnResume()中调用
     *
     * @param context 当前activity上下文
     */
    private void resume(Context context) {
        // A different context gets a new FloatView and a running timer before the check below
        // decides whether to show it.
        if (this.context != context) {
            this.context = context;
            initWindowBox(context);
        }
        if (visible && !isShow) {
            showBox();
            isShow = true;
        }
    }

    /**
     * 在OnPause()中调用
     *
     * @param context 当前activity上下文
     */
    private void pause(Context context) {
        // While the main view is showing, the box stays up across pauses.
        if (isMainViewShow) {
            return;
        }
        if (isShow) {
            hideBox();
            isShow = false;
            isMainViewShow = false;
        }
    }


    public static void onResume(Context context) {
        if (null != FloatBox.box) {
            FloatBox.box.resume(context);
        }
    }

    public static void onPause(Context context) {
        if (null != FloatBox.box) {
            FloatBox.box.pause(context);
        }
    }

    /**
     * 设置浮窗是否可见 对应的resume()、pause()失效
     *
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        // Stored so later resume calls respect it; setting false while isMainViewShow is true
        // leaves the box shown.
        this.visible = visible;
        if (visible) {
            resume(context);
        } else {
            pause(context);
        }
    }

    /**
     * 设置点击回调监听
     *
     * @param listener 回调监听器
     */
    public void setFloatViewListener(FloatViewListener listener) {
        floatViewListener = listener;
    }

    /**
     * 使用floatViewListener来初始化floatView的点击事件
     */
    private void setFloatOnClickListener(){
        floatView.setButtonOnClick(floatViewListener);
    }
}
