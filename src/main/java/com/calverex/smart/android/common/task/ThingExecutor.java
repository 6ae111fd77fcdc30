package com.calverex.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's executors: one single thread (daemon) for work that must keep its order, and a pool (daemon threads) for the rest. */
public final class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();

    private final ExecutorService single = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "thing-single");
        t.setDaemon(true);
        return t;
    });

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "thing-pool");
        t.setDaemon(true);
        return t;
    });

    private ThingExecutor() {
    }

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public void executeSingleThread(Runnable runnable) {
        single.execute(runnable);
    }

    public ExecutorService getThingExecutorService() {
        return pool;
    }
}
