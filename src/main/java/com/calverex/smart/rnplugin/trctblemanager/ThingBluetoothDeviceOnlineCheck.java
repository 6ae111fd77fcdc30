package com.calverex.smart.rnplugin.trctblemanager;

import com.calverex.smart.panel.ota.DeviceOnlineCheck;

/** The wait for a Bluetooth device to be online locally (the panel OTA's check), with its answer's type for panels. */
public class ThingBluetoothDeviceOnlineCheck extends DeviceOnlineCheck {

    public interface OnlineCheckCallback extends com.calverex.smart.panel.ota.listener.OnlineCheckCallback {
    }
}
