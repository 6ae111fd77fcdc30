package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.bean.ActivatorStep;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Hears one Bluetooth pairing: its steps, the device paired, or why it failed. */
public interface IBleActivatorStepListener {
    void onFailure(int code, String msg, Object handle);

    void onStep(ActivatorStep step);

    void onSuccess(DeviceBean deviceBean);
}
