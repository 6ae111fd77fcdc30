/*
 * Declares an empty helper class that holds no state and no methods.
 */
package com.mivizo.bluetooth;

public class BleToothScanHelper {
}
