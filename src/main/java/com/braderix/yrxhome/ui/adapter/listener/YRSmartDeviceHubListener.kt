/*
 * Reports a tapped row by its position and its possibly null device.
 */
package com.braderix.yrxhome.ui.adapter.listener

import com.braderix.yrxhome.bean.YRPlatformDevice

interface YRSmartDeviceHubListener {

    fun onItemClick(position: Int, device: YRPlatformDevice?)

}
