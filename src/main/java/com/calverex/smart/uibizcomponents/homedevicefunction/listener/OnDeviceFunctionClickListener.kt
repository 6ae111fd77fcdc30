package com.calverex.smart.uibizcomponents.homedevicefunction.listener

import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/** Told when a quick-control item of a device card is tapped. */
fun interface OnDeviceFunctionClickListener {
    fun onItemClick(bean: HomeDeviceFunctionDataBean)
}
