package com.calverex.smart.ipc.ap.view

/** The AP-mode page as its presenter and the Wi-Fi watch drive it. */
interface ICameraAPView {
    fun showLoading()

    fun hideLoading()

    fun showDeviceAPModel()

    fun showDeviceUnAPModel(ssid: String?)

    fun showUnDeviceStatus()

    fun showAPSyncTimeDialog(ssid: String, pwd: String)

    fun showStartDeviceAPModelSuccess()

    fun showStartDeviceAPModelFail()

    fun showStopDeviceAPModelSuccess()

    fun showStopDeviceAPModelFail()

    /** The phone joined the network info (its SSID). */
    fun setFinishResult(info: String?)

    /** The phone is joining the network info (its SSID). */
    fun showWifiLoading(info: String?)
}
