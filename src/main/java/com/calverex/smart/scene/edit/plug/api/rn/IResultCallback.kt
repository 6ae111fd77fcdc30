package com.calverex.smart.scene.edit.plug.api.rn

/** The answer of a plugged-in scene data call: its result, or the error code and message. */
interface IResultCallback<T> {
    fun onSuccess(result: T?)

    fun onError(errorCode: String?, errorMessage: String?)
}
