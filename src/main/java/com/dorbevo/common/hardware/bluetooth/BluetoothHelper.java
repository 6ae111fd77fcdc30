/*
 * Holder-pattern singleton. The private constructor makes the holder's instance the only one.
 */
package com.dorbevo.common.hardware.bluetooth;

public class BluetoothHelper {

    private BluetoothHelper() {
    }

    public static class BluetoothHelperHolder {
        public final static BluetoothHelper instance = new BluetoothHelper();
    }
}
