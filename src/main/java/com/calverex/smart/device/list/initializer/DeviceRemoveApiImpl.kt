/*
 * Forwards device and group removal requests to AbsDeviceService, which is looked up once on first
 * use.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.device.list.api.data.IDeviceRemoveApi

import java.util.ArrayList

class DeviceRemoveApiImpl : IDeviceRemoveApi {

    /**
     * If no service is found, this stays null, and removeDevice then does nothing and never
     * invokes the callback.
     */
    private val absDeviceService: AbsDeviceService? by lazy {
        serviceOf<AbsDeviceService>()
    }

    override fun removeDevice(
        deviceRemovedList: ArrayList<DeviceRemovedBean>,
        callback: IDeviceRemovedResultCallback
    ) {
        absDeviceService?.removeDeviceAndGroup(deviceRemovedList, callback)
    }
}
