package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** A Wi-Fi network offered for pairing: name, band, whether it needs a password (1) and its signal level. */
data class ThingActiveWifiInfoBean(val ssid: String, val band: Int, val encrypt: Int, val signalLevel: Int) : Serializable
