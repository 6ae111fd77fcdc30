/*
 * Declares the two network-settings operations that AbsNetSettingService also exposes, one
 * answered through a callback and one answered directly.
 */
package com.calverex.smart.device.net.usecase.api.usecase

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack

/** The network settings' work behind AbsNetSettingService. */
interface INetSettingUsecase {
    /**
     * Same signature as IAbsNetSettingService's method, so an implementation of that interface can
     * hand the call straight on.
     */
    fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack)

    /**
     * Answers synchronously, as a plain Boolean for the given device id.
     */
    fun isSupportDeviceNetworkSetting(devId: String): Boolean
}
