package com.calverex.smart.android.ble.bean;

/** One step of a Bluetooth pairing ("device_connected", "device_agreed"), for the device [uuid]. */
public class ActivatorStep {
    public final String step;
    public final String uuid;

    public ActivatorStep(String step, String uuid) {
        this.step = step;
        this.uuid = uuid;
    }
}
