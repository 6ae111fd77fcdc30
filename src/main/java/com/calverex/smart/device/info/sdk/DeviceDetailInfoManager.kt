/*
 * Starts one detail request per call and keeps each request's model so onDestroy can reach it
 * later.
 */
package com.calverex.smart.device.info.sdk

import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager

/** One DeviceDetailInfoModel per device asked about; onDestroy releases them all. */
class DeviceDetailInfoManager : IDeviceDetailInfoManager {
    private val models = ArrayList<DeviceDetailInfoModel>()

    override fun getDeviceDetailInfo(devId: String, callback: DeviceDetailInfoCallback) {
        val model = DeviceDetailInfoModel(devId)
        // Registered under the lock before its request starts, so a later onDestroy reaches this
        // model even while its request runs.
        synchronized(models) { models.add(model) }
        model.getDeviceDetailInfo(devId, callback)
    }

    override fun onDestroy() {
        synchronized(models) {
            models.forEach { it.onDestroy() }
            models.clear()
        }
    }
}
