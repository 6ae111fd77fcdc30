package com.calverex.smart.android.device.utils;

/** Reads a device's Bluetooth capability bits. */
public final class ThingBleUtil {
    private ThingBleUtil() {
    }

    /** Whether bit index (0 = lowest) of the capability value is set. */
    public static boolean parseBleDeviceCapability(int capability, int index) {
        return index >= 0 && index < 32 && ((capability >> index) & 1) == 1;
    }
}
