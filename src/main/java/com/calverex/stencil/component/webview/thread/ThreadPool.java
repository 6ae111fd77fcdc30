/*
 * Keeps one lazily created, process-wide executor for running tasks off the caller's thread.
 * getInstance builds it on first call under the class lock. execute passes each non-null task to
 * it, and logs and drops a null task.
 */
package com.calverex.stencil.component.webview.thread;

import com.calverex.smart.utils.SmartLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static ThreadPool threadManager;
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * With 4 processors, the core size is 5 and the maximum is 9.
     */
    private static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    private static final int KEEP_ALIVE = 500;
    private ExecutorService executor = null;

    private ThreadPool() {
        // The queue has no bound, so once the core threads are busy, new tasks wait in it and the
        // pool never grows past the core size.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    public static synchronized ThreadPool getInstance(){
        if (threadManager == null) {
            threadManager = new ThreadPool();
        }
        return threadManager;
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            SmartLog.w("ThreadPool", "execute task is null.");
            return;
        }
        executor.execute(runnable);
    }
}
