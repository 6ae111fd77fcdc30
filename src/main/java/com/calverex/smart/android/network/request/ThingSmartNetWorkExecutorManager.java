/*
 * Holds one shared thread pool for network work, made on first request under a class lock; the
 * double-checked volatile read ensures concurrent first callers get the same pool.
 */
package com.calverex.smart.android.network.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The threads the SDK's network calls share: made when first asked for, idle ones end after a minute. */
public final class ThingSmartNetWorkExecutorManager {
    private static volatile ExecutorService sExecutor;

    private ThingSmartNetWorkExecutorManager() {
    }

    public static ExecutorService getNetWorkExcuter() {
        if (sExecutor == null) {
            synchronized (ThingSmartNetWorkExecutorManager.class) {
                if (sExecutor == null) {
                    AtomicInteger count = new AtomicInteger();
                    // With no core threads and a SynchronousQueue, a task never waits in a queue:
                    // it goes to an idle thread, or a new one is started without a cap. Threads
                    // are daemons named thing-network-1, -2 and so on, so they don't keep the
                    // process alive.
                    sExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
                        Thread thread = new Thread(r, "thing-network-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    });
                }
            }
        }
        return sExecutor;
    }
}
