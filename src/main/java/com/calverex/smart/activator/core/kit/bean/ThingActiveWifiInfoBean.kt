package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * A Wi-Fi network offered for pairing: its name, signal (dBm), security (0: open network) and
 * signal level.
 */
data class ThingActiveWifiInfoBean(val ssid: String, val rssi: Int, val sec: Int, val signalLevel: Int = 0) : Serializable
