package com.calverex.smart.activator.core.kit.listener

/** A pairing kit answer: the result, or the cloud's error code and message. */
interface IResultResponse<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
