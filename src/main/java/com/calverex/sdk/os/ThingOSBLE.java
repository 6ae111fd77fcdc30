package com.calverex.sdk.os;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.IThingBtManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlePlugin;

/** The OS-level entry to the SDK's Bluetooth LE manager and operations; the classic Bluetooth manager comes from a registered Bluetooth plugin (null while none is). */
public final class ThingOSBLE {
    private ThingOSBLE() {
    }

    public static IThingBleManager manager() {
        return ThingHomeSdk.getBleManager();
    }

    public static IThingBtManager btManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBtManager();
    }

    /** The Bluetooth business plugin's connect service (null while none is registered). */
    public static com.calverex.smart.bluet.api.IThingBleConnectService connectService() {
        com.calverex.smart.bluet.api.IThingBlueServicePlugin plugin = PluginManager.service(com.calverex.smart.bluet.api.IThingBlueServicePlugin.class);
        return plugin == null ? null : plugin.getBleConnectService();
    }

    /** The control of a generic Bluetooth device the scan heard (by its uuid and address); null for none. */
    public static com.calverex.smart.android.ble.IThingBleCommRodCtrl getThingCommRodCtrl(
            com.calverex.smart.android.ble.api.ScanDeviceBean bean, String schema, String machineKey) {
        if (bean == null || bean.getUuid() == null || bean.getMac() == null) return null;
        return new com.calverex.smart.home.sdk.ThingBleCommRodCtrl(bean.getUuid(), bean.getMac());
    }

    public static IThingBleOperator operator() {
        return ThingHomeSdk.getBleOperator();
    }
}
