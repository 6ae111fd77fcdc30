/*
 * Turns the callback reply carrying offline warning text into a UsecaseResult<String> and resumes
 * the waiting coroutine with it.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import kotlin.coroutines.Continuation

internal class OffLineWarnTextListener(private val continuation: Continuation<UsecaseResult<String>>)
    : Business.ResultListener<OffLineWarnText> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: OffLineWarnText?,
        apiName: String?
    ) {
        // The response, result and api name are dropped, so every failure looks the same to the
        // caller.
        continuation.resumeWith(kotlin.Result.success(UsecaseResult.Error(Exception())))
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: OffLineWarnText?,
        apiName: String?
    ) {
        // A null result or a null offlineSwitchRemind still resumes with Success, carrying empty
        // text, rather than Error.
        continuation.resumeWith(kotlin.Result.success(UsecaseResult.Success(bizResult?.offlineSwitchRemind ?:"")))
    }
}
