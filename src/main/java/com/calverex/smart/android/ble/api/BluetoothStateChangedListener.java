/*
 * Registered through IThingBleOperator; hears the phone's Bluetooth state, isOpen meaning on.
 */
package com.calverex.smart.android.ble.api;

public interface BluetoothStateChangedListener {
    void onBluetoothStateChanged(boolean isOpen);
}
