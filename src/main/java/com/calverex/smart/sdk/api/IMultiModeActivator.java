package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

/** Puts a device on a Wi-Fi network. */
public interface IMultiModeActivator {
    void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    /** Pairs a multi-mode device the phone heard over Bluetooth (the SDK's Bluetooth activator runs it). */
    default void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        com.calverex.smart.home.sdk.ThingBleActivator.startMultiMode(bean, listener);
    }

    /** Stops the pairing of the device [uuid]. */
    default void stopActivator(String uuid) {
        new com.calverex.smart.home.sdk.ThingBleActivator().stopActivator(uuid);
    }

    /** The networks a device a scan heard hears, asked of it over Bluetooth before it is paired. */
    default void queryDeviceConfigState(com.calverex.smart.sdk.bean.MultiModeQueryBuilder query,
                                        com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.android.ble.api.WiFiInfo>> callback) {
        com.calverex.smart.home.sdk.ThingBleActivator.queryNetworks(query.scanDeviceBean.getUuid(), query.scanDeviceBean.getAddress(),
                query.timeout, Integer.MAX_VALUE, callback);
    }

    /** Goes on with a pairing the device paused; false when none of [bean.uuid] is paused (this SDK's pairings do not pause). */
    default boolean resumeActivator(com.calverex.smart.sdk.bean.ResumeActivatorBean bean) {
        return false;
    }
}
