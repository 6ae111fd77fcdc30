package com.calverex.smart.camera.wifiswitch.view

/** The linking page: the device's answer to the switch, or none in time. */
interface IWifiLinkingView {
    fun startLink()

    fun linkSuccess()

    fun linkFail()

    fun overTime()
}
