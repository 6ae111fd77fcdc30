/*
 * Connection progress callbacks, where the connect-side events report whether they belong to a
 * reconnect, and the connected and ready events may pass a null BluetoothGatt.
 */
package com.mivizo.bluetooth.callback

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt

interface BleConnectionCallback {
    fun onDeviceConnecting(device: BluetoothDevice, isReconnect: Boolean)
    fun onDeviceConnected(device: BluetoothDevice, gatt: BluetoothGatt?, isReconnect: Boolean)
    /**
     * The only member with a default empty body, so implementers may omit it.
     */
    fun onDeviceInitialized(device: BluetoothDevice, isReconnect: Boolean) {}
    fun onDeviceReady(device: BluetoothDevice, gatt: BluetoothGatt?, isReconnect: Boolean)
    fun onDeviceDisconnected(device: BluetoothDevice, reason: Int)
    fun onDeviceDisconnecting(device: BluetoothDevice)
    fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int)
}
