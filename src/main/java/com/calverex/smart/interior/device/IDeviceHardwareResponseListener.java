package com.calverex.smart.interior.device;

/** Told the frames of a type a device sends over the local network. */
public interface IDeviceHardwareResponseListener {
    void onResponse(String devId, int type, int flag, byte[] data);
}
