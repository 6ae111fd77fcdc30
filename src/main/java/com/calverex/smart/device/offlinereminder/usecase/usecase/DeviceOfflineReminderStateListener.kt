/*
 * Bridges a callback-style request for device offline status into a suspended coroutine by
 * resuming the given continuation with a UsecaseResult. The request's callback picks onFailure or
 * onSuccess, and the one it calls resumes the coroutine.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import kotlin.coroutines.Continuation

class DeviceOfflineReminderStateListener constructor(
    val continuation: Continuation<UsecaseResult<Boolean>>
) : Business.ResultListener<ArrayList<OffLineStatusBean>> {

    override fun onFailure(response: BusinessResponse?, list: ArrayList<OffLineStatusBean>?, apiName: String?) {
        // Response and list are ignored here, so the caller sees only a generic Error with no
        // cause.
        continuation.resumeWith(kotlin.Result.success(UsecaseResult.Error(Exception())))
    }

    override fun onSuccess(response: BusinessResponse?, list: ArrayList<OffLineStatusBean>?, apiName: String?) {
        // Only the first element counts: a null or empty list gives Success(false), while a list
        // whose first item has enabled=true gives Success(true).
        list?.getOrNull(0)?.let {
            continuation.resumeWith(kotlin.Result.success(
                UsecaseResult.Success(it.enabled)
            ))
        } ?: continuation.resumeWith(kotlin.Result.success(UsecaseResult.Success(false)))
    }
}
