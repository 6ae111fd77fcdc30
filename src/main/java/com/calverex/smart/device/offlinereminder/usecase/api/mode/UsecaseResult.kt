/*
 * Models a use-case outcome as success carrying data, failure carrying an exception, or still in
 * progress.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.mode

sealed class UsecaseResult<out T> {
    data class Success<out T>(val data: T): UsecaseResult<T>()
    /**
     * Using Nothing as the type argument, together with out variance, lets Error and Loading stand
     * in for any UsecaseResult<T>.
     */
    data class Error(val exception: Exception): UsecaseResult<Nothing>()
    object Loading : UsecaseResult<Nothing>()
}
