package com.calverex.smart.asynclib.rx.functions;

/** The work of an Async chain: computes its result. */
public abstract class Call<T> {
    public abstract T call();
}
