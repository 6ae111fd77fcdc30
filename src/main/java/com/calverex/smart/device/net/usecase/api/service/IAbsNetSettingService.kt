/*
 * Declares one call, opening a device's network settings page, whose outcome comes back through a
 * RouteCallBack instead of a return value.
 */
package com.calverex.smart.device.net.usecase.api.service

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack

/** Opens a device's network settings page. */
interface IAbsNetSettingService {
    /**
     * Nothing is returned; the caller learns how the opening went only through callBack.
     */
    fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack)
}
