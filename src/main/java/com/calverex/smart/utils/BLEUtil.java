/*
 * Checks through the system BluetoothManager whether Bluetooth is present and switched on.
 */
package com.calverex.smart.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BLEUtil {
    /** Whether the phone has Bluetooth and it is on. */
    public static boolean checkBLEEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager or adapter gives false instead of a NullPointerException.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
