/*
 * Singleton helper that hands out new fixed-size executors.
 */
package com.dorbevo.sdk.asynchronous.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {

    private ThreadPoolHelper() {
    }

    /**
     * The instance is created when this holder class is first initialised, on the first
     * getInstance call; JVM class initialisation makes that creation happen once, even across
     * threads.
     */
    public static final class ThreadPoolHelperHolder {
        private static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();

        private ThreadPoolHelperHolder() {
        }
    }

    public static ThreadPoolHelper getInstance() {
        return ThreadPoolHelper.ThreadPoolHelperHolder.INSTANCE;
    }

    /**
     * Each call builds a separate pool that the caller must shut down; a size of zero or less
     * makes newFixedThreadPool throw IllegalArgumentException.
     */
    public ExecutorService fixTheadExecutor(int thradSize) {
        return Executors.newFixedThreadPool(thradSize);
    }


}
