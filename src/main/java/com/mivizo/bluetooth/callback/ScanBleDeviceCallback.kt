/*
 * Scan results arrive in batches, and failures report only an error code.
 */
package com.mivizo.bluetooth.callback

import no.nordicsemi.android.support.v18.scanner.ScanResult

interface ScanBleDeviceCallback {
    fun onDevicesFound(results: List<ScanResult>)

    fun onScanFailed(errorCode: Int)
}
