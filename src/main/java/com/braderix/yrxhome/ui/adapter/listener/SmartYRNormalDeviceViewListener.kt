/*
 * Receives switch taps from a device row along with the requested on state.
 */
package com.braderix.yrxhome.ui.adapter.listener

import com.braderix.yrxhome.bean.YRPlatformDevice

interface SmartYRNormalDeviceViewListener {

    fun onSwitchBtnClick(device: YRPlatformDevice?, on: Boolean)
}
