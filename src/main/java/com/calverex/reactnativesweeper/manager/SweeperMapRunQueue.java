package com.calverex.reactnativesweeper.manager;

import com.calverex.smart.android.common.utils.L;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a map's work one task at a time, in arrival order, on a thread of its own. A task is over
 * when deQueue() is called (it may hand its last step to another thread first); then the next
 * one starts.
 */
public class SweeperMapRunQueue {

    private static final String TAG = "SweeperMapRunQueue";

    private final LinkedList<Runnable> tasks = new LinkedList<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private boolean running;

    public synchronized void enqueue(String tag, Runnable task) {
        L.d(TAG, "enqueue " + tag);
        tasks.add(task);
        if (!running) {
            next();
        }
    }

    public synchronized void deQueue() {
        running = false;
        next();
    }

    private void next() {
        Runnable task = tasks.poll();
        if (task != null) {
            running = true;
            executor.execute(task);
        }
    }
}
