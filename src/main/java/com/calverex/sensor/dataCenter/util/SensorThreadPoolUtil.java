package com.calverex.sensor.dataCenter.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *  子线程管理工具
 */

public class SensorThreadPoolUtil {

    private static final String TAG = "SensorThreadPoolUtil";

    private static final int CORE_POOL_SIZE;
    private static final int MAXIMUM_POOL_SIZE;
    private static final long KEEP_ALIVE_TIME = 1L;
    private static final TimeUnit MINUTES = TimeUnit.MINUTES;
    //使用无界（无上限）队列LinkedBlockingQueue
    private static final LinkedBlockingQueue<Runnable> RUNNABLE_LINKED_BLOCKING_QUEUE = new LinkedBlockingQueue<>();
    //任务拒绝策略
    private static final RejectedExecutionHandler ABORT_POLICY = new ThreadPoolExecutor.AbortPolicy();
    //线程工厂，可以设置ThreadFactory的实现来设定线程名字，是否父线程，优先级等等。
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "myThreadPool thread:" + integer.getAndIncrement());
        }
    };

    static {
        //获取当前系统的CPU 数目
        int coreCount = Runtime.getRuntime().availableProcessors();
        // A sync holds up to four tasks waiting on later ones (the sync, the two cloud fetches, the
        // device request) and the unbounded queue keeps the pool at its core size: it needs five.
        CORE_POOL_SIZE = Math.max(coreCount, 5);
        // For example, 4 processors give 5 core threads and a maximum of 9.
        MAXIMUM_POOL_SIZE = Math.max(coreCount * 2 + 1, CORE_POOL_SIZE);
        LogUtil.i(TAG + "--corePoolSize=" + CORE_POOL_SIZE + ",maximumPoolSize=" + MAXIMUM_POOL_SIZE);
    }

    private final ThreadPoolExecutor executor;

    public SensorThreadPoolUtil() {
        LogUtil.i(TAG + "--createThreadExecutor");
        //核心线程总是存活的，keepAliveTime 是指超过核心线程之外的线程
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME, MINUTES, RUNNABLE_LINKED_BLOCKING_QUEUE, threadFactory, ABORT_POLICY);
    }

    /**
     * 取消等待中的任务
     *
     * @param runnable 要取消的任务
     */

    public void cancelThread(Runnable runnable) {
        if (runnable != null) {
            if (executor != null) {
                // This only drops a task still waiting in the queue; a running task is left alone.
                executor.remove(runnable);
            }
        }
    }

    /**
     * 线程池是否关闭
     *
     * @return true 表示没有开启线程池的任务
     */

    public boolean isShutdown() {
        if (executor != null) {
            return executor.isShutdown();
        }
        return true;
    }

    public void shutdown() {
        if (executor == null) {
            return;
        }

        if (!executor.isShutdown()) {
            //关闭此执行器， 尝试停止所有活动的任务，停止处理等待任务，并返回正在等待的任务列表。
            executor.shutdownNow();
        }
    }

    /**
     * After shutdown the runnable is dropped silently, and the executor is still returned.
     */
    public ThreadPoolExecutor startThread(Runnable runnable) {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(runnable);
        }
        return executor;
    }
}
