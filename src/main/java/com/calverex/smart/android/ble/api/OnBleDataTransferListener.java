package com.calverex.smart.android.ble.api;

/** Hears the data a linked device sends the phone on its own (its notifications). */
public interface OnBleDataTransferListener {
    void onReceive(byte[] data);
}
