/*
 * Copies the fields of a platform ScanResult, turning null strings into empty ones, and tracks
 * which bands the SSID was seen on.
 */
package com.braderix.yrnative.utils.network

import android.net.wifi.ScanResult

class WifiScanResult(data: ScanResult) {
    var scanResult = data;
    var ssid: String = ""
    var bssid: String = ""
    var capabilities: String = ""
    /**
     * Overwritten in init by the real frequency.
     */
    var frequency: Int = 2400
    var level: Int = 0
    var timestamp: Long = 0L

    var band24GHz: Boolean = false
    var band5GHz: Boolean = false

    init {
        ssid = data.SSID ?: ""
        bssid = data.BSSID ?: ""
        capabilities = data.capabilities ?: ""
        frequency = data.frequency
        level = data.level
        timestamp = data.timestamp

        updateBand(frequency)
    }

    fun updateBand(frequency: Int) {
        // The ranges are inclusive: 2400–2500 and 4900–5900 MHz. A frequency such as 5955 sets
        // neither flag. Flags are only ever set to true, never cleared.
        if((2400 <= frequency) && (frequency < 2500 + 1)) {
            band24GHz = true
        } else if ((4900 <= frequency) && (frequency < 5900 + 1)) {
            band5GHz = true
        }
    }

    fun isBand24GHz() : Boolean {
      return band24GHz
    }

    fun isBand5GHz() : Boolean {
        return band5GHz
    }
}
