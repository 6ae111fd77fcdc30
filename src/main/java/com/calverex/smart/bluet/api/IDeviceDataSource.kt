package com.calverex.smart.bluet.api

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A list of devices and the home (relation) they belong to.
 */
interface IDeviceDataSource {
    val deviceList: List<DeviceBean>

    fun getRelationId(): Long
}
