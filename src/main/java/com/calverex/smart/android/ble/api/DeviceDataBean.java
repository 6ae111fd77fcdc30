package com.calverex.smart.android.ble.api;

/** What a linked device sent the phone: its bytes. */
public class DeviceDataBean {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
