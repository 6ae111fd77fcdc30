package com.calverex.sdk.os;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.IThingBtManager;
import com.calverex.smart.interior.api.IThingBlePlugin;

/** The OS-level entry to the SDK's Bluetooth plugin; null while no Bluetooth plugin is registered. */
public final class ThingOSBLE {
    private ThingOSBLE() {
    }

    public static IThingBleManager manager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleManager();
    }

    public static IThingBtManager btManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBtManager();
    }

    public static IThingBleOperator operator() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleOperator();
    }
}
