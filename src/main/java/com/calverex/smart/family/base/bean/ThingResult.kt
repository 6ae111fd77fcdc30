package com.calverex.smart.family.base.bean

/**
 * Success may carry null data, so callers must null-check even on success.
 */
sealed class ThingResult<out T> {
    data class Success<out T>(val data: T?) : ThingResult<T>()
    data class Failure<out T>(val errorCode: String?, val errorMsg: String?) : ThingResult<T>()
}

/** True for a success (its data may still be null). */
fun isSuccess(result: ThingResult<*>?): Boolean = result is ThingResult.Success<*>
