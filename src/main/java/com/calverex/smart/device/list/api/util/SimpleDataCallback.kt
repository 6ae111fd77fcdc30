package com.calverex.smart.device.list.api.util

import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.api.IThingDataCallback

/** A data callback for calls whose answer nobody waits on: it only logs a failure. */
class SimpleDataCallback<T> : IThingDataCallback<T> {
    override fun onSuccess(result: T) {}

    override fun onError(errorCode: String?, errorMessage: String?) {
        logDevList("SimpleDataCallback => error $errorCode: $errorMessage")
    }
}
