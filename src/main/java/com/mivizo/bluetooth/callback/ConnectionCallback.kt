/*
 * A flat callback contract that merges connection and bonding events for one device. Unlike
 * BleConnectionCallback, every member is abstract, so implementers must handle all eleven.
 */
package com.mivizo.bluetooth.callback

import android.bluetooth.BluetoothDevice

interface ConnectionCallback {
    fun onDeviceConnected(device: BluetoothDevice)

    fun onDeviceConnecting(device: BluetoothDevice)

    fun onDeviceDisconnecting(device: BluetoothDevice)

    fun onDeviceDisconnected(device: BluetoothDevice, reason: Int)

    fun onDeviceReady(device: BluetoothDevice)

    fun onDeviceInitializing(device: BluetoothDevice)

    fun onDeviceBonded(device: BluetoothDevice)

    fun onDeviceBondingFailed(device: BluetoothDevice)

    fun onDeviceBondingRequired(device: BluetoothDevice)

    fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int)

    /**
     * Idle has no matching ConnectionState value.
     */
    fun onDeviceIdle(device: BluetoothDevice)
}
