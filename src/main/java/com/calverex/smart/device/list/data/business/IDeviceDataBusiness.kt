/*
 * Extends the device-ready and error callback with lookup of a string resource by id.
 */
package com.calverex.smart.device.list.data.business

import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError

interface IDeviceDataBusiness : OnDeviceDataReadyCallbackWithError {
    fun getString(res: Int):String
}
