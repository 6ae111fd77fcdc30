package com.calverex.smart.camera.wifiswitch.view

import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean

/** The device's network page: its current Wi-Fi, or that the device did not answer. */
interface IDeviceMessageView {
    fun updateText(bean: WifiValueBean)

    fun showErrorDialog()
}
