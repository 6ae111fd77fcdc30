/*
 * Declares one getter per Bluetooth manager of the SDK: the BLE, Bt, operator, mesh and beacon
 * objects.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.IThingBtManager;

/** The SDK's Bluetooth plugin. */
public interface IThingBlePlugin {
    IThingBleManager getThingBleManager();

    IThingBtManager getThingBtManager();

    IThingBleOperator getThingBleOperator();

    /**
     * The same IBleMeshManager type that HomeDeviceCoreProxy returns from getBleMeshInstance.
     */
    com.calverex.smart.android.blemesh.ble.IBleMeshManager getBleMeshManager();

    com.calverex.smart.android.ble.IThingBeaconManager getThingBeaconManager();
}
