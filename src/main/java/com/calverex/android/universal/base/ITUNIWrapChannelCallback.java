package com.calverex.android.universal.base;

/**
 * A channel callback that takes the result object itself instead of its JSON string.
 */
public interface ITUNIWrapChannelCallback<T> extends ITUNIChannelCallback<T> {

    void callback(T result);
}
