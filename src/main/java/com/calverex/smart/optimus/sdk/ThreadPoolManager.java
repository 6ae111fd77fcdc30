/*
 * Provides one shared thread pool, created lazily through double-checked locking. The pool has 4
 * core threads, at most 13 threads and a bounded queue. Tasks sent through execute2 are marked as
 * priority 2. When both threads and queue are full, those tasks run on the caller's thread. Plain
 * Runnables instead evict the oldest queued task, and PriorityRunnables of any other priority are
 * not run.
 */
package com.calverex.smart.optimus.sdk;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    /**
     * volatile lets threads that skip the lock see a fully built instance.
     */
    private volatile static ThreadPoolManager instance;

    private ThreadPoolExecutor executor;

    /**
     * The pool adds threads beyond the core 4 only once this queue is full. For example, with 4
     * busy threads the next 128 tasks wait here, later tasks start threads 5 to 13, and the 142nd
     * concurrent task goes to the rejection handler.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);

    private final ThreadPoolExecutor.CallerRunsPolicy callerRunsPolicy = new ThreadPoolExecutor.CallerRunsPolicy();

    private final ThreadPoolExecutor.DiscardOldestPolicy discardOldestPolicy = new ThreadPoolExecutor.DiscardOldestPolicy();

    public static ThreadPoolManager getInstance() {
        if (null == instance) {
            synchronized (ThreadPoolManager.class) {
                if (null == instance) {
                    instance = new ThreadPoolManager();
                }
            }
            return instance;
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public static class PriorityRunnable implements Runnable {
        private final int priority;
        private final Runnable task;

        public PriorityRunnable(int priority, Runnable task){
            this.task = task;
            this.priority=priority;
        }

        /**
         * Static accessor used by the rejection handler to choose a policy.
         */
        public static int getPriority(PriorityRunnable priorityRunnable) {
            return priorityRunnable.priority;
        }

        @Override
        public void run() {
            // A null task makes this wrapper a no-op instead of throwing.
            if (null != task) {
                task.run();
            }
        }
    }

    public void execute2(Runnable runnable) {
        // Because of priority 2, a full pool makes the calling thread run the task itself.
        getExecutor().execute(new PriorityRunnable(2, runnable));
    }

    private ThreadPoolManager() {
        //核心线程数量
        int corePoolSize = 4;
        //核心线程空闲时保存的最大时间
        int keepAliveTime = 1;

        executor = new ThreadPoolExecutor(corePoolSize, 13, keepAliveTime, TimeUnit.SECONDS, taskQueue, new ThreadFactory() {

            private final AtomicInteger FactoryThreadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                // Numbering starts at 1 and is shared by every thread this pool creates.
                return new Thread(r, "ThingThread #"
                        + FactoryThreadNumber.getAndIncrement());
            }
        }, new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                if (r instanceof PriorityRunnable) {
                    // Other priorities fall through with no action, so the task is dropped without
                    // an exception.
                    if (PriorityRunnable.getPriority(((PriorityRunnable) r)) == 2) {
                        getCallerRunsPolicy(ThreadPoolManager.this).rejectedExecution(r, executor);
                    }

                } else {
                    // DiscardOldestPolicy removes the head of the queue and resubmits this task;
                    // it does nothing once the executor is shut down.
                    getDiscardOldestPolicy(ThreadPoolManager.this).rejectedExecution(r, executor);
                }
            }
        });
        // Core threads also exit after 1 idle second, so an idle pool holds no threads; this needs
        // the keep-alive to be above zero.
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolExecutor.CallerRunsPolicy getCallerRunsPolicy(ThreadPoolManager manager) {
        return manager.callerRunsPolicy;
    }

    public static ThreadPoolExecutor.DiscardOldestPolicy getDiscardOldestPolicy(ThreadPoolManager manager) {
        return manager.discardOldestPolicy;
    }

}
