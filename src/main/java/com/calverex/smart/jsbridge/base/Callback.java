package com.calverex.smart.jsbridge.base;

/** A deferred call with its arguments. */
public interface Callback {
    void invoke(Object... args);
}
