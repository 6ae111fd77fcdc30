package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BleActivatorBean;

/** The SDK's Bluetooth LE activator: a device heard by a scan is linked, agrees, and is bound into a home. */
public interface IThingBleActivator {
    void startActivator(BleActivatorBean bean, IBleActivatorStepListener listener);

    /** A pairing whose caller hears its outcome alone, not its steps. */
    default void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
        startActivator(bean, new IBleActivatorStepListener() {
            @Override
            public void onFailure(int code, String msg, Object handle) {
                listener.onFailure(code, msg, handle);
            }

            @Override
            public void onStep(com.calverex.smart.android.ble.bean.ActivatorStep step) {
            }

            @Override
            public void onSuccess(com.calverex.smart.sdk.bean.DeviceBean deviceBean) {
                listener.onSuccess(deviceBean);
            }
        });
    }

    /** Stops the pairing of the device [uuid] (its link is closed; nothing more is heard). */
    void stopActivator(String uuid);
}
