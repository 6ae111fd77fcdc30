/*
 * Receives the Wi-Fi scan results of a refresh request, and the list may be null.
 */
package com.calverex.smart.activator.input.wifi.inter

import com.calverex.smart.sdk.bean.WiFiScanResult

interface WifiRequestCallback {
    fun onRequestCallback(wifiList: List<WiFiScanResult>?)
}
