/*
 * Stops the SDK's Bluetooth LE scan; newInstance ignores the context and returns a new scanner
 * with no state on each call.
 */
package com.calverex.sdk.blescan;

import android.content.Context;

import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The SDK's LE scanner: stops the scan running. */
public final class ThingBleScanner {
    private ThingBleScanner() {
    }

    public static ThingBleScanner newInstance(Context context) {
        return new ThingBleScanner();
    }

    public void stopScan() {
        ThingHomeSdk.getBleOperator().stopLeScan();
    }
}
