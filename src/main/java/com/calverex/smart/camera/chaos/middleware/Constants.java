package com.calverex.smart.camera.chaos.middleware;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The camera middleware's shared settings: the thread pool its network work runs on. */
public final class Constants {
    public static final ExecutorService sNetExecutors = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ipc-net");
        thread.setDaemon(true);
        return thread;
    });

    private Constants() {
    }
}
