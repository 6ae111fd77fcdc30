/*
 * Maps each connection callback to a ConnectionState and assigns it through setValue, so callbacks
 * must arrive on the main thread. The LiveData holds no value until the first callback. A
 * connected device maps to Initializing, and Ready comes only from onDeviceReady.
 */
package com.mivizo.bluetooth.bleLiveData

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import com.mivizo.bluetooth.bleLiveData.state.ConnectionState
import no.nordicsemi.android.ble.observer.ConnectionObserver

/**
 * A [ConnectionObserver] that publishes the connection state as [LiveData].
 */
class ConnectionStateLiveData : LiveData<ConnectionState>(), ConnectionObserver {
    override fun onDeviceConnected(device: BluetoothDevice) {
        value = ConnectionState.Initializing
    }

    override fun onDeviceConnecting(device: BluetoothDevice) {
        value = ConnectionState.Connecting
    }

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        value = ConnectionState.Disconnected(reason)
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        value = ConnectionState.Disconnecting
    }

    /**
     * A failed connection and a disconnect both yield Disconnected and differ only by reason.
     */
    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
        value = ConnectionState.Disconnected(reason)
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        value = ConnectionState.Ready
    }
}
