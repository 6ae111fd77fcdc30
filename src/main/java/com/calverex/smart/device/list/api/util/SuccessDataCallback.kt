package com.calverex.smart.device.list.api.util

import com.calverex.smart.sdk.api.IThingDataCallback

/** A data callback that only cares about success. */
abstract class SuccessDataCallback<T> : IThingDataCallback<T> {
    override fun onError(errorCode: String?, errorMessage: String?) {}
}
