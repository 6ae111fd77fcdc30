package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

/** Hears one pairing run by the pairing core: a device found, bound, paired; an error; a device it may not pair. */
interface IThingDeviceActiveListener {
    fun onActiveSuccess(deviceBean: DeviceBean)

    fun onActiveError(errorBean: ThingDeviceActiveErrorBean)

    fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean)

    fun onFind(devId: String)

    fun onBind(devId: String)
}
