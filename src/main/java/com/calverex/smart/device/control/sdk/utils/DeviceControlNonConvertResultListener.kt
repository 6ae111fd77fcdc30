/*
 * Bridges a network result listener to a device-control callback that takes no payload, so the raw
 * result is always ignored. onSuccess fires only when the response reports isSuccess.
 */
package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback

class DeviceControlNonConvertResultListener<R>(
    val callback: IDeviceControlNonCallback
) : Business.ResultListener<R> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: R,
        apiName: String?
    ) {
        // On failure the error code and message are forwarded, and both are null when the response
        // itself is null.
        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: R,
        apiName: String?
    ) {
        val success = bizResponse?.isSuccess == true
        if (success) {
            callback.onSuccess()
        } else {
            callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }
}
