package com.calverex.smart.activator.plug.mesosphere.api

/** The Wi-Fi network chosen and its password. */
interface IThingWifiInputOperateCallback {
    fun wifiInfo(ssid: String, password: String)
}
