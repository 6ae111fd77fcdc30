package com.mivizo.bluetooth.callback

import android.bluetooth.le.ScanResult

interface ScanBleDeviceCallback {
    /**
     * Results arrive as a batch, so one call may report several devices.
     */
    fun onDevicesFound(results: MutableList<ScanResult>)

    fun onScanFailed(errorCode: Int)
}
