/*
 * A deferred task that sends the listener a parameter-error response with a fixed message about
 * the response being null or not a Map.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class YRNativeLoadpannel_1_5(
    private val listener: YRMiddleServiceListener?
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent when the listener is null.
        listener?.onCall(
            YRMiddleService.errorParametersResponse(
                "responsed==null && responsed is not Map<*, *>"
            )
        )
    }
}
