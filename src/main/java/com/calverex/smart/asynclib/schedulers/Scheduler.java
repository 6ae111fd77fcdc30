package com.calverex.smart.asynclib.schedulers;

/** Runs tasks on one kind of thread (see ThreadEnv). */
public interface Scheduler {
    void execute(Runnable runnable);

    void executeDelay(Runnable runnable, long delayMillis);
}
