package com.calverex.smart.family.base.bean

/**
 * Success may carry null data, so callers must null-check even on success.
 */
sealed class ThingResult<out T> {
    data class Success<out T>(val data: T?) : ThingResult<T>()
    data class Failure(val errorCode: String?, val errorMsg: String?) : ThingResult<Nothing>()
}
