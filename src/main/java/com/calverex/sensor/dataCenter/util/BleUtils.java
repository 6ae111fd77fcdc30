/*
 * checkBleIsOpen returns false when getDefaultAdapter gives null (no adapter) or when Bluetooth is
 * switched off.
 */
package com.calverex.sensor.dataCenter.util;

import android.bluetooth.BluetoothAdapter;

/** The phone's Bluetooth state. */
public final class BleUtils {
    private BleUtils() {
    }

    public static boolean checkBleIsOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
