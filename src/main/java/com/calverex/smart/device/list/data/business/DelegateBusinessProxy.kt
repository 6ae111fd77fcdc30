/*
 * Forwards device-ready, error and string lookups to whatever realBusiness is set at call time;
 * while it is null, callbacks are dropped and getString returns an empty string.
 */
package com.calverex.smart.device.list.data.business

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class DelegateBusinessProxy : IDeviceDataBusiness{

    var realBusiness: IDeviceDataBusiness? = null

    override fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
        realBusiness?.onDeviceReady(devices, groups)
    }

    override fun getString(res: Int): String {
        return realBusiness?.getString(res) ?: ""
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        realBusiness?.onError(errorCode, errorMsg)
    }

}
