/*
 * Offers three places to run work: the main thread through a Handler, one worker thread that runs
 * submitted tasks in submission order, and one scheduler thread for delayed and repeating tasks. A
 * single shared instance, created lazily with double-checked locking, owns all three, and nothing
 * here shuts them down.
 */
package xh.overseas.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程管理类，提供以下线程:
 * UI线程
 * 有序单线程池
 * 定时任务线程池
 */
public class XhThreadManager {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile XhThreadManager sInstance;
    private final ThreadPoolExecutor mSingleThreadPool;
    private final ScheduledThreadPoolExecutor mScheduledThreadPool;
    private final Handler mHandler;

    private XhThreadManager() {
        mSingleThreadPool = new ThreadPoolExecutor(
                1,
                1,
                0, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(64),
                runnable -> new Thread(runnable, "xh-game-single-thread-pool"));
        // Both scheduling methods share this one thread, so a long-running task delays every other
        // scheduled task.
        mScheduledThreadPool = new ScheduledThreadPoolExecutor(1, runnable -> new Thread(runnable, "xh-game-scheduled-thread-pool"));
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static XhThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (XhThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new XhThreadManager();
                }
            }
        }
        return sInstance;
    }

    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public Future<?> executeOrderTask(Runnable runnable) {
        return mSingleThreadPool.submit(runnable);
    }

    /**
     * The delay is counted from the end of each run, so a slow run pushes the next one back; if a
     * run throws, later runs are suppressed.
     */
    public ScheduledFuture<?> executeScheduledTask(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        //循环执行任务
        return mScheduledThreadPool.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }

    public ScheduledFuture<?> executeTask(Runnable runnable, long delay, TimeUnit unit) {
        return mScheduledThreadPool.schedule(runnable, delay, unit);
    }

}
