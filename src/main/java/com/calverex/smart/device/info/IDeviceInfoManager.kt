/*
 * Declares the device detail queries, answered through Business result listeners. A plain device
 * and a mesh sub-device, which also needs its mesh id, both answer with a DeviceInfoBean. The
 * Matter query answers with pairing codes, and onDestroy releases the manager.
 */
package com.calverex.smart.device.info

import com.calverex.smart.android.network.Business

/** Queries a device's details from the cloud. */
interface IDeviceInfoManager {
    fun onDestroy()

    fun queryDeviceInfo(deviceId: String, listener: Business.ResultListener<DeviceInfoBean>)

    fun queryMeshSubDeviceInfo(meshId: String, deviceId: String, listener: Business.ResultListener<DeviceInfoBean>)

    fun queryDeviceMatterInfo(deviceId: String, listener: Business.ResultListener<DeviceMatterInfoBean>)
}
