package com.calverex.smart.home.adv.api.interf

/** The answer of a home-page service call. */
interface IResponse<T> {
    fun onSuccess(result: T?)

    fun onError(errorCode: String?, errorMessage: String?)
}
