package com.calverex.smart.device.net.usecase.api.service

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack

/** A device's network settings: whether it has them, and opening their page. */
abstract class AbsNetSettingService : MicroService(), IAbsNetSettingService {
    abstract override fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack)

    abstract fun isSupportDeviceNetworkSetting(devId: String): Boolean
}
