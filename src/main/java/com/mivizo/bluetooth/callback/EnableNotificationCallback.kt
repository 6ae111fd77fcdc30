/*
 * Result callback for a notification-enable request, reporting completion or failure with a status
 * code.
 */
package com.mivizo.bluetooth.callback

import android.bluetooth.BluetoothDevice

interface EnableNotificationCallback {

    fun onRequestCompleted(device: BluetoothDevice)

    fun onRequestFailed(device: BluetoothDevice, status: Int)
}
