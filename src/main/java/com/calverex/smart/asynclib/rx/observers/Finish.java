package com.calverex.smart.asynclib.rx.observers;

/** The end of an Async chain: takes the work's result. */
public abstract class Finish<T> {
    public abstract void finish(T result);
}
