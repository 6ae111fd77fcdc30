/*
 * Delivers received Data with a dataType string label, plus the characteristic and device it came
 * from.
 */
package com.mivizo.bluetooth.callback

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import no.nordicsemi.android.ble.data.Data

interface BleDataReceivedCallback {
    fun onDataReceived(dataType: String, characteristic: BluetoothGattCharacteristic, device: BluetoothDevice, data: Data)
}
