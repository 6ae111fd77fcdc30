package com.calverex.smart.scene.api

/** The answer of an asynchronous call: its result (null when the cloud gave none), or the cloud's error code and message. */
interface IResultCallback<T> {
    fun onSuccess(result: T?)

    fun onError(errorCode: String?, errorMessage: String?)
}
