package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BleActivatorBean;

/** The SDK's Bluetooth LE activator: a device heard by a scan is linked, agrees, and is bound into a home. */
public interface IThingBleActivator {
    void startActivator(BleActivatorBean bean, IBleActivatorStepListener listener);

    /** Stops the pairing of the device [uuid] (its link is closed; nothing more is heard). */
    void stopActivator(String uuid);
}
