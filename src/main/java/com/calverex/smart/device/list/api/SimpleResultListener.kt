/*
 * Adapts Business.ResultListener to two optional callbacks with empty defaults, so subclasses
 * override only what they need.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

open class SimpleResultListener<T> : Business.ResultListener<T> {
    open fun onError(code: String?, message: String?) {

    }

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        // A null response yields a null code and message; apiName is dropped.
        onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    open fun onSuccess(result: T) {

    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        @Suppress("UNCHECKED_CAST")
        onSuccess(bizResult as T)
    }
}
