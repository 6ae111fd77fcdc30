/*
 * Adapts a network result listener to a device-control callback that expects a converted value.
 * Failures, and successes whose response does not report success, go to onFail with the response's
 * error code and message. Only a confirmed success runs converter on the raw result and passes the
 * value to onSuccess.
 */
package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback

class DeviceControlConvertResultListener<R, T>(
    val callback: IDeviceControlCallback<T>,
    val converter: (R) -> T
) : Business.ResultListener<R> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: R,
        apiName: String?
    ) {
        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: R,
        apiName: String?
    ) {
        // A null response counts as failure, so converter runs only when isSuccess is true.
        val success = bizResponse?.isSuccess == true
        if (success) {
            val t = converter(bizResult)
            callback.onSuccess(t)
        } else {
            callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }
}
