package com.calverex.smart.activator.input.wifi.inter

/** The Wi-Fi entry page's answer: the network chosen, its password and how the page was left. */
interface InputWifiCallback {
    fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum)
}
