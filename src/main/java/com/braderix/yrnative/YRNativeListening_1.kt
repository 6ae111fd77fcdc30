/*
 * A deferred task that, when run, sends the listener a parameter-error response carrying a fixed
 * lifeCycle message.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class YRNativeListening_1(
    private val listener: YRMiddleServiceListener
) : () -> Unit {
    override fun invoke() {
        listener.onCall(
            YRMiddleService.errorParametersResponse(
                "lifeCycle参数丢失"
            )
        )
    }
}
