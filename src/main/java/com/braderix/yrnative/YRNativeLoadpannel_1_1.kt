/*
 * A deferred task that passes a failed response's errorMsg to the listener as a new
 * parameter-error response.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse

internal class YRNativeLoadpannel_1_1(
    private val listener: YRMiddleServiceListener?,
    private val response: YRMiddleServiceResponse<*>
) : () -> Unit {
    override fun invoke() {
        // A null listener turns this into a no-op; only the message is passed on, not the original
        // response object.
        listener?.onCall(
            YRMiddleService.errorParametersResponse(
                response.errorMsg
            )
        )
    }
}
