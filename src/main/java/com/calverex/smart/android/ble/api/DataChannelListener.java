package com.calverex.smart.android.ble.api;

/** The end of a command sent over a device's data channel: its answer as text, or a failure. */
public interface DataChannelListener {
    void onSuccess(String data);

    void onFail(int code, String msg);
}
