package com.calverex.smart.panel.ota.listener;

/** Hears a device's upgrade state: the state number, the firmware type, the device and the SDK's status bean. */
public interface IOtaStatusListener {
    void onStatusChanged(int otaStatus, int otaType, String devId, Object obj);
}
