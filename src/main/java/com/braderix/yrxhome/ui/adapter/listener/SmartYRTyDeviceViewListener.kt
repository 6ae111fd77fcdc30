/*
 * Receives a device row's switch taps, brightness values and whole-row taps; every device argument
 * may be null.
 */
package com.braderix.yrxhome.ui.adapter.listener

import com.braderix.yrxhome.bean.YRPlatformDevice

interface SmartYRTyDeviceViewListener {

    fun onSwitchBtnClick(device: YRPlatformDevice?, on: Boolean)

    fun onBrightChangeClick(device: YRPlatformDevice?, value: Int)

    fun onItemClick(device: YRPlatformDevice?)

}
