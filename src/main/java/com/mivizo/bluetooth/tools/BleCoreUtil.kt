/*
 * Reads and toggles the device's default Bluetooth adapter and turns Nordic scan results into
 * string-keyed maps, using HexUtil for service data; the adapter is fetched anew on each call,
 * never cached.
 */
package com.mivizo.bluetooth.tools

import android.bluetooth.BluetoothAdapter
import com.mivizo.logger.YRLog
import no.nordicsemi.android.support.v18.scanner.ScanResult

object BleCoreUtil {

    val isBluetoothEnabled: Boolean
        get() {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            return adapter?.isEnabled ?: false
        }
    /**
     * A missing address or name becomes an empty string, and a result with no scan record gets an
     * empty serviceData map; service data keys are UUID strings and values are uppercase hex.
     */
    fun scanResultToMap(result: ScanResult): Map<String, Any> {
        return mapOf(
            "peripheralID" to (result.device.address ?: ""),
            "name" to (result.device.name ?: ""),
            "serviceData" to (result.scanRecord?.serviceData?.mapKeys { it.key.uuid.toString() }
                ?.mapValues { HexUtil.bytesToHex(it.value) }
                ?: emptyMap<String, String>()),
            "rssi" to result.rssi,
        )
    }

    fun scanResultsToMaps(results: List<ScanResult>?): List<Map<String, Any>>? {
        // Null and empty input both give null, not an empty list.
        if (results.isNullOrEmpty()) return null
        return results.map { scanResultToMap(it) }
    }

    val TAG = this::class.java.simpleName

    // Logs when the device does not support Bluetooth 设备不支持蓝牙
    fun isBluetoothSupported(): Boolean {
        return if (BluetoothAdapter.getDefaultAdapter() == null) {
            YRLog.log(TAG, "该设备不支持蓝牙")
            false
        } else {
            true
        }
    }

    fun disableBluetooth(): Boolean {
        return BluetoothAdapter.getDefaultAdapter().disable()
    }

    fun enableBluetooth(): Boolean {
        return BluetoothAdapter.getDefaultAdapter().enable()
    }
}
