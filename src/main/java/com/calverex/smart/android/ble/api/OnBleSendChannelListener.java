package com.calverex.smart.android.ble.api;

/** The end of bytes written to a linked device: written, or a failure. */
public interface OnBleSendChannelListener {
    void onSuccess();

    void onFailure(int code, String error);
}
