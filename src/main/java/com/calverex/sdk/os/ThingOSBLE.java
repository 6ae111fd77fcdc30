package com.calverex.sdk.os;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The OS-level entry to the SDK's Bluetooth LE manager. */
public final class ThingOSBLE {
    private static final IThingBleManager MANAGER = devId -> {
        // The cloud names a BLE device's connect ability in its meta ("bleConnectAbility").
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        Object ability = bean == null || bean.meta == null ? null : bean.meta.get("bleConnectAbility");
        return ability instanceof Number ? ((Number) ability).intValue() : -1;
    };

    private ThingOSBLE() {
    }

    public static IThingBleManager manager() {
        return MANAGER;
    }
}
