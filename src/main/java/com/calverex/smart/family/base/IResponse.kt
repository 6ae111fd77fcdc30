package com.calverex.smart.family.base

/** The answer of a family request: the data, or the cloud's error. */
interface IResponse<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
