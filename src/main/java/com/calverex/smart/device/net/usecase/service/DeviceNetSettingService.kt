/*
 * Service registered under the AbsNetSettingService key through @ThingService. It hands both
 * network-setting calls to a DefaultNetSettingUsecase.
 */
package com.calverex.smart.device.net.usecase.service

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.device.net.usecase.usecase.DefaultNetSettingUsecase
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.device.net.AbsNetSettingService")
class DeviceNetSettingService : AbsNetSettingService() {

    /**
     * The use case is created on first use and then reused for every later call; lazy's default
     * mode synchronizes that first creation.
     */
    private val usecase: INetSettingUsecase by lazy { DefaultNetSettingUsecase() }

    override fun gotoDeviceNetworkSettingControllerWithDevId(
        context: Context,
        devId: String,
        callBack: RouteCallBack
    ) {
        // Failures, whether the device is unsupported or the route is unresolved, reach callBack
        // from the use case rather than being thrown.
        usecase.gotoDeviceNetworkSettingControllerWithDevId(
            context,
            devId,
            callBack
        )
    }

    override fun isSupportDeviceNetworkSetting(devId: String): Boolean {
        return usecase.isSupportDeviceNetworkSetting(devId)
    }
}
