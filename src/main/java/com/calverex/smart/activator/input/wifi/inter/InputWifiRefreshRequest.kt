/*
 * Contract for requesting a Wi-Fi list refresh by type, with results returned through a callback.
 */
package com.calverex.smart.activator.input.wifi.inter

interface InputWifiRefreshRequest {
    fun request(type: String, callback: WifiRequestCallback)
}
