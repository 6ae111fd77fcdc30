package com.calverex.smart.nearunlock.util;

import android.bluetooth.BluetoothAdapter;

public class BLEUtil {
    /** Whether the phone has Bluetooth and it is on. */
    public static boolean checkBLEEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
