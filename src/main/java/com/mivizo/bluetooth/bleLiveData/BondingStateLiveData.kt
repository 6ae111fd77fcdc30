/*
 * Publishes bonding callbacks as a BondState LiveData that starts at NotBonded; the device
 * argument is ignored, so one value covers every device.
 */
package com.mivizo.bluetooth.bleLiveData

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import com.mivizo.bluetooth.bleLiveData.state.BondState
import no.nordicsemi.android.ble.observer.BondingObserver

internal class BondingStateLiveData : LiveData<BondState>(BondState.NotBonded), BondingObserver {
    override fun onBonded(device: BluetoothDevice) {
        value = BondState.Bonded
    }

    /**
     * A failed bond falls back to NotBonded, since there is no separate failed state.
     */
    override fun onBondingFailed(device: BluetoothDevice) {
        value = BondState.NotBonded
    }

    override fun onBondingRequired(device: BluetoothDevice) {
        value = BondState.Bonding
    }
}
