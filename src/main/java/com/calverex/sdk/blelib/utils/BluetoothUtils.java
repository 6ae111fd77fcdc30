package com.calverex.sdk.blelib.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The phone's Bluetooth as the BLE library sees it: whether it has Bluetooth LE, whether Bluetooth is on. */
public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    public static boolean isBleSupported() {
        return ThingHomeSdk.getApplication() != null
                && ThingHomeSdk.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
