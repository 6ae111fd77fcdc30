package com.calverex.smart.device.list.dp

import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The record that a DP of a cached device or group changed while its quick-control dialog was open (the list's
 * log of controlled DPs: the item, its product and the DP).
 */
class DeviceDpControlPoint(private val dpId: String, private val item: Any) : Runnable {
    override fun run() {
        when (item) {
            is DeviceBean -> logDevList("dp control point: dev=${item.devId}, pid=${item.productId}, dp=$dpId")
            is GroupBean -> logDevList("dp control point: group=${item.id}, pid=${item.productId}, dp=$dpId")
        }
    }
}
