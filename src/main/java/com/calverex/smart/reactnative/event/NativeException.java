package com.calverex.smart.reactnative.event;

/** A native module's exception, posted on the SDK event bus for the panel to report. */
public class NativeException {
    private final Exception exception;

    public NativeException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
