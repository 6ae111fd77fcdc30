/*
 * Runs a device list through a chain of filters in order, with each filter receiving the previous
 * one's output. The order is IPC sub-devices, infrared sub-devices, configured categories and sub
 * Matter bridge devices, then any custom filters in the order they were added. It logs how many
 * devices the whole chain removed.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceFilterImpl(relation: IRelationManager) : IDeviceFilter<DeviceBean> {

    private val filters = arrayListOf<IDeviceFilter<DeviceBean>>(
        IpcSubDeviceFilter(relation),
        InfraredSubDeviceFilter(relation),
        DeviceCategoryFilter(),
        SubMatterBridgeFilter()
    )

    /**
     * custom filter, always execute after default filters
     */
    fun addCustomFilter(vararg filter: IDeviceFilter<DeviceBean>) {
        filters.addAll(filter)
    }

    override fun filter(list: List<DeviceBean>): List<DeviceBean> {
        val before = list.size
        var after = list
        filters.forEach {
            after = it.filter(after)
        }
        // Only the net drop in size is logged, not which filter removed which device.
        if (before == after.size) {
            logDevList("devices: filter nothing")
        } else {
            logDevList("${before - after.size} devices were filtered")
        }
        return after
    }

}
