/*
 * Drops infrared sub-devices unless the display service allows them, and passes every other device
 * through. The service is looked up lazily on first use.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.api.IPluginInfraredSubDevDisplayService

/**
 * 多控红外设备 filter
 */
class InfraredSubDeviceFilter(private val relation: IRelationManager) : IDeviceFilter<DeviceBean> {

    private val service: IPluginInfraredSubDevDisplayService? by lazy {
        serviceOf(IPluginInfraredSubDevDisplayService::class)
    }

    override fun filter(list: List<DeviceBean>): List<DeviceBean> =
        list.filterTo(ArrayList()) { device ->
            // 8192: infrared sub-device capability
            if (device.productBean.capability != 8192) {
                true
            } else {
                // Asked with the current relation id and the device id. A missing service makes
                // this null rather than true, so the device is dropped.
                service?.getInfraredSubDevDisplaySettings(relation.relationId(), device.devId) == true
            }
        }
}
