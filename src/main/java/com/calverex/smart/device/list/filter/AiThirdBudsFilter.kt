/*
 * Keeps only the devices that DeviceBeanBusinessHelper.hideOnHomePage does not flag, copying them
 * into a new list sized to the input, so the input list is not modified.
 */
package com.calverex.smart.device.list.filter

import com.calverex.sdk.device.DeviceBeanBusinessHelper
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

class AiThirdBudsFilter : IDeviceFilter<DeviceBean> {
    override fun filter(list: List<DeviceBean>): List<DeviceBean> {
        return list.filterTo(ArrayList(list.size), object : Function1<DeviceBean, Boolean> {
            override fun invoke(device: DeviceBean): Boolean {
                return !DeviceBeanBusinessHelper.hideOnHomePage(device)
            }

        })
    }

}
