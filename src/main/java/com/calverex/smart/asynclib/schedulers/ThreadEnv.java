/*
 * Holds the program's schedulers as static singletons built when the class loads. UI posts to a
 * handler on the main looper; IO, computation and global are each a scheduled pool of daemon
 * threads made by pool(). Shared looper threads and a cached I/O executor are started lazily on
 * first request, guarded so that concurrent callers get one instance.
 */
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The program's thread kinds: the main thread, I/O work, computation and a global pool. */
public final class ThreadEnv {
    private static final Scheduler UI = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // On the main thread the task runs at once and finishes before execute returns; from
            // any other thread it is queued behind work already posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        @Override
        public void executeDelay(Runnable runnable, long delayMillis) {
            // Always posted, even from the main thread, so the delay takes effect.
            handler.postDelayed(runnable, delayMillis);
        }
    };
    private static final Scheduler IO = pool("thing-io", 8);
    /**
     * Computation uses the processor count but at least 2: 8 threads on an 8-core device, 2 on a
     * single-core one.
     */
    private static final Scheduler COMPUTATION = pool("thing-computation", Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Scheduler GLOBAL = pool("thing-global", 4);

    private ThreadEnv() {
    }

    public static Scheduler ui() {
        return UI;
    }

    public static Scheduler io() {
        return IO;
    }

    public static Scheduler computation() {
        return COMPUTATION;
    }

    public static Scheduler global() {
        return GLOBAL;
    }

    /**
     * Volatile, so the double-checked start below hands a fully built object to threads that skip
     * the lock.
     */
    private static volatile java.util.concurrent.ExecutorService ioExecutor;
    private static volatile Looper globalLooper;

    /** The looper of the program's global background thread (a daemon), started on first use. */
    public static Looper getGlobalThreadLooper() {
        // Checked both before and after taking the lock, so only the first caller starts the
        // thread; getLooper waits until the new thread's looper is ready.
        if (globalLooper == null) {
            synchronized (ThreadEnv.class) {
                if (globalLooper == null) {
                    android.os.HandlerThread thread = new android.os.HandlerThread("thing-global-looper");
                    thread.setDaemon(true);
                    thread.start();
                    globalLooper = thread.getLooper();
                }
            }
        }
        return globalLooper;
    }

    /** An executor for I/O work handed to libraries that take one (daemon threads). */
    private static final java.util.Map<String, Looper> shareLoopers = new java.util.HashMap<>();

    /** The looper of the daemon thread named [name], started on first use and shared after. */
    public static Looper getShareLooper(String name) {
        // One lock covers both the lookup and the start, so two callers asking for the same name
        // share a single thread.
        synchronized (shareLoopers) {
            Looper looper = shareLoopers.get(name);
            if (looper == null) {
                android.os.HandlerThread thread = new android.os.HandlerThread(name);
                thread.setDaemon(true);
                thread.start();
                looper = thread.getLooper();
                shareLoopers.put(name, looper);
            }
            return looper;
        }
    }

    public static java.util.concurrent.ExecutorService ioExecutor() {
        if (ioExecutor == null) {
            synchronized (ThreadEnv.class) {
                if (ioExecutor == null) {
                    AtomicInteger count = new AtomicInteger();
                    // A cached pool makes threads as needed, with no upper bound, and reuses idle
                    // ones.
                    ioExecutor = Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "thing-io-exec-" + count.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return ioExecutor;
    }

    private static Scheduler pool(String name, int size) {
        AtomicInteger count = new AtomicInteger();
        // Each pool numbers its own threads from 1, for example thing-io-1, thing-io-2.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(size, r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        return new Scheduler() {
            @Override
            public void execute(Runnable runnable) {
                executor.execute(runnable);
            }

            @Override
            public void executeDelay(Runnable runnable, long delayMillis) {
                executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
            }
        };
    }
}
