/*
 * Passes device-ready and error events straight to the given callback and resolves string
 * resources through the Android Context; its type matches what DelegateBusinessProxy.realBusiness
 * accepts.
 */
package com.calverex.smart.device.list.data.business

import android.content.Context

import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

internal class RealDeviceDataBusiness(
    private val context: Context,
    private val callback: OnDeviceDataReadyCallbackWithError
) : IDeviceDataBusiness {

    override fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
        callback.onDeviceReady(devices, groups)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        callback.onError(errorCode, errorMsg)
    }

    override fun getString(res: Int): String {
        // Context.getString throws Resources.NotFoundException when res is not a valid string
        // resource id.
        return context.getString(res)
    }

}
