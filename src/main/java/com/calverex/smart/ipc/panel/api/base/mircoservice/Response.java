package com.calverex.smart.ipc.panel.api.base.mircoservice;

/** What a camera micro service answers: its result (null when it has none). */
public class Response<T> {
    private final T result;

    public Response(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
