/*
 * A deferred task that wraps a Boolean outcome in an ok response and hands it, with the request
 * protocol and listener, to yrNative.invokeResponse.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class YRNativeRequestAsync_14_1_1(
    private val yrNative: YRNative,
    private val protocol: Map<String, String>,
    private val listener: YRMiddleServiceListener,
    private val success: Boolean
) : () -> Unit {
    /**
     * The listener is non-null here, so the hand-off happens every time the task runs.
     */
    override fun invoke() {
        yrNative.invokeResponse(
            protocol,
            listener,
            YRMiddleService.okResponse(success)
        )
    }
}
