/*
 * Receives a device list's switch taps, row taps and brightness progress values, plus an
 * add-device tap that carries no device.
 */
package com.braderix.yrxhome.ui.adapter.listener

import com.braderix.yrxhome.bean.YRPlatformDevice

interface YRSmartDeviceTyListener {

    fun onSwitchBtnClick(device: YRPlatformDevice?, on: Boolean)

    fun onItemClick(device: YRPlatformDevice?)

    fun onAddDeviceBtnClick()

    fun onBrightChangeClick(device: YRPlatformDevice?, progress: Int)

}
