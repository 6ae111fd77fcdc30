package com.calverex.smart.android.camera.sdk.api;

/** A camera store of values by key. */
public interface ICameraSp {
    int getInt(String key, int defValue);

    void putInt(String key, int value);
}
