/*
 * Resolves whether a device supports offline reminders by feeding the network callback into a
 * suspended coroutine as a UsecaseResult<Boolean>.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import kotlin.coroutines.Continuation

/**
 * Recieve data from repository ， and then convert data by callback.
 *
 * Business.ResultListener will recieve business response from repository .
 * continuation is a callback object which need to invoke in order to callback the result.
 */
internal class SupportOfflineReminderListener(private val continuation: Continuation<UsecaseResult<Boolean>>)
    : Business.ResultListener<IsSupportOffLineBean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        isSupportOffLineBean: IsSupportOffLineBean?,
        apiName: String?
    ) {
        // Only failures delivered through onFailure become Error; every onSuccess path below
        // resumes with Success.
        continuation.resumeWith(kotlin.Result.success(UsecaseResult.Error(Exception())))
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        isSupportOffLineBean: IsSupportOffLineBean?,
        apiName: String?
    ) {
        // Three cases fall back to Success(false): a null response, a response whose success flag
        // is false, and a successful response with no bean. Only success=true with a bean passes
        // its offlineReminder through, e.g. offlineReminder=true gives Success(true).
        businessResponse?.also {
            if (it.success) {
                // Inside this block `it` is the bean, shadowing the response bound by the outer
                // also.
                isSupportOffLineBean?.let {
                    continuation.resumeWith(kotlin.Result.success(
                            UsecaseResult.Success(
                                it.offlineReminder
                            )
                        ))
                } ?: continuation.resumeWith(kotlin.Result.success(UsecaseResult.Success(false)))
            } else {
                // An unsuccessful business response is reported as unsupported, so callers cannot
                // tell it apart from a genuine false.
                continuation.resumeWith(kotlin.Result.success(
                        UsecaseResult.Success(
                            false
                        )
                    ))
            }
        } ?: continuation.resumeWith(kotlin.Result.success(UsecaseResult.Success(false)))
    }
}
