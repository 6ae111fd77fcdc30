/*
 * Holds one device-reported wifi entry: signal, network, SSID, frequency, key flag.
 */
package com.calverex.smart.camera.wifiswitch.bean

class WifiValueBean {
    var signal = 0

    var network = 0

    var ssid: String = ""

    var freq: String = ""

    var has_key = 1

}
