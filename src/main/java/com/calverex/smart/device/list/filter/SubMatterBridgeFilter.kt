/*
 * Drops each device whose isMatterBridgeSubDevice flag is set and returns the rest in a new list,
 * in their original order; empty input gives an empty list.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 子Matter设备过滤
 */
class SubMatterBridgeFilter : IDeviceFilter<DeviceBean> {

    override fun filter(list: List<DeviceBean>): List<DeviceBean> {
        val result = mutableListOf<DeviceBean>()

        for (deviceBean in list) {
            if (deviceBean.isMatterBridgeSubDevice) {
                continue
            }

            result.add(deviceBean)
        }

        return result
    }
}
