package com.calverex.smart.sdk.api

/** A pairing token from the cloud, or why none was given. */
interface IThingActivatorGetToken {
    fun onSuccess(token: String?)

    fun onFailure(errorCode: String?, errorMsg: String?)
}
