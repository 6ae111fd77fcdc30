/*
 * Reports the outcome of switching the offline reminder to a suspended coroutine, mapping the
 * server's Boolean reply onto the reminder state to show.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ToggleOfflineReminderListener constructor(
    private val continuation: Continuation<UsecaseResult<Boolean>>,
    private val curState:Boolean
) : Business.ResultListener<Boolean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        continuation.resumeWith(kotlin.Result.success(UsecaseResult.Error(Exception())))
    }

    override fun onSuccess(response: BusinessResponse?, success: Boolean, apiName: String?) {
        if (success){
            // The server's reply decides whether curState is echoed or inverted.
            continuation.resume(UsecaseResult.Success(curState))
        }else{
            // E.g. curState=true with success=false resumes Success(false): a rejected switch
            // comes back as Success with the opposite value, not as Error.
            continuation.resume(UsecaseResult.Success(!curState))
        }
    }
}
