/*
 * A deferred task that hands an already built response to the listener unchanged; a null listener
 * means nothing is sent.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse

internal class YRNativeLoadpannel_1_2(
    private val listener: YRMiddleServiceListener?,
    private val response: YRMiddleServiceResponse<*>
) : () -> Unit {
    override fun invoke() {
        listener?.onCall(response)
    }
}
