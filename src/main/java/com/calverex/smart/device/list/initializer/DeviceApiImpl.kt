/*
 * Answers device capability questions by asking the camera and whole-house services, which are
 * looked up lazily, and by checking DeviceBean fields directly. A null service lookup makes the
 * matching answer false.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceApi
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.sdk.bean.DeviceBean

internal class DeviceApiImpl: IDeviceApi {

    private val ipcService by lazy {
        serviceOf<AbsCameraBizService>()
    }

    private val wholeHouseService by lazy {
        serviceOf<AbsWholeHouseService>()
    }

    override fun hasIpcCapability(deviceBean: DeviceBean): Boolean {
        return ipcService?.isIpcDevice(deviceBean.devId) == true
                || ipcService?.hasIpcCapacity(deviceBean.devId) == true
    }

    override fun isOnlineGatewayDevice(deviceBean: DeviceBean): Boolean {
        // A gateway here is a SIG or Blue mesh device that is online, is its own communication
        // node and has a supportElection key in meta; a null meta gives false.
        return (deviceBean.isSigMesh() || deviceBean.isBlueMesh())
                && deviceBean.isOnline
                && deviceBean.devId == deviceBean.communicationId
                && deviceBean.meta?.containsKey("supportElection") ?: false
    }

    override fun isSupportWholeHouse(): Boolean {
        return wholeHouseService?.isSupportWholeHouse() ?: false
    }
}
