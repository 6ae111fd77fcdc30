package com.calverex.smart.asynclib;

import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.rx.observers.Finish;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * A piece of work run on one scheduler whose result is handed on another:
 * {@code Async.action(call).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui()).finish(finish)}.
 */
public final class Async<T> {
    private final Call<T> call;
    private Scheduler actionOn = ThreadEnv.io();
    private Scheduler nextOn = ThreadEnv.ui();

    private Async(Call<T> call) {
        this.call = call;
    }

    public static <T> Async<T> action(Call<T> call) {
        return new Async<>(call);
    }

    public Async<T> actionOn(Scheduler scheduler) {
        actionOn = scheduler;
        return this;
    }

    public Async<T> nextOn(Scheduler scheduler) {
        nextOn = scheduler;
        return this;
    }

    /** Starts the work; [finish] gets its result. */
    public void finish(Finish<T> finish) {
        actionOn.execute(() -> {
            T result = call.call();
            nextOn.execute(() -> finish.finish(result));
        });
    }
}
