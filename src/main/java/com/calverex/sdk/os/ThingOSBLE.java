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

    public static IThingBleOperator operator() {
        return ThingHomeSdk.getBleOperator();
    }
}
