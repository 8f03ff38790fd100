/*
 * Supplies one process-wide set of execution paths: a single-worker pool with a bounded queue for
 * ordered background work, a single-thread scheduler for delayed and repeating work, and a Handler
 * on the main looper for UI work. The instance is created lazily with double-checked locking, and
 * the volatile field lets other threads see it fully constructed. Nothing here shuts the executors
 * down, so once started their threads live as long as the process.
 */
package xh.sdk.base.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;

/**
 * 线程池管理类
 */

public class ThreadManager {
    private final ThreadPoolExecutor mSingleThreadPool;
    private final ScheduledThreadPoolExecutor mScheduledThreadPool;
    private final Handler mHandler;
    private static volatile ThreadManager sInstance;

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    private ThreadManager() {
        // With one core and one maximum thread, tasks run strictly in submission order. The queue
        // holds 64 waiting tasks and the default AbortPolicy applies: while task 1 runs and tasks
        // 2 to 65 wait, submitting task 66 throws RejectedExecutionException.
        mSingleThreadPool =
            new ThreadPoolExecutor(
                1,
                1,
                0,
                TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(64),
                (Runnable r) -> new Thread(r, XhString.decrypt("", "")));

        // This scheduler has an unbounded queue and a single thread, so one long-running task
        // delays every other scheduled task.
        mScheduledThreadPool =
            new ScheduledThreadPoolExecutor(1, (Runnable r) -> new Thread(r, XhString.decrypt("", "")));
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行UI线程
     *
     */
    public void runOnUiThread(Runnable runnable) {
        // The runnable is queued even when called on the main thread, so it never runs inline
        // before this method returns.
        mHandler.post(runnable);
    }

    /**
     * 执行UI线程（延迟执行）
     *
     */
    public void runOnUiThreadDelayed(Runnable runnable, int delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 执行异步线程（按顺序执行）
     *
     */
    public Future<?> executeOrderTask(Runnable r) {
        // An exception thrown by r is captured in the returned Future instead of ending the
        // worker, so it surfaces only through get().
        return mSingleThreadPool.submit(r);
    }

    /**
     * 延迟一段时间执行，并且以固定间隔轮训执行任务
     *
     * @param command      需要执行的任务
     * @param initialDelay 延迟时间
     * @param delay        固定轮训间隔
     * @param unit         时间单位
     * @return 用来执行取消等操作
     */
    public ScheduledFuture<?> executeScheduledTask(Runnable command, long initialDelay, long delay,
                                                   TimeUnit unit) {
        // The delay is measured from the end of one run to the start of the next; if a run throws,
        // all later runs are suppressed.
        return mScheduledThreadPool.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    /**
     * 执行定时任务
     *
     * @return 返回一个 ScheduledFuture 对象，通过该对象可以取消任务执行
     */
    public ScheduledFuture<?> executeTask(Runnable command, long delay, TimeUnit unit) {
        // A one-shot run after the delay; cancelling the returned future before then prevents it.
        return mScheduledThreadPool.schedule(command, delay, unit);
    }


}
