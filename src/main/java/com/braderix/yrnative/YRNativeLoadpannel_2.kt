/*
 * A deferred task that sends the listener an ok response whose body is yrNative.CALLBACK_JSON
 * formatted with code 1000.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class YRNativeLoadpannel_2(
    private val listener: YRMiddleServiceListener?,
    private val yrNative: YRNative
) : () -> Unit {
    override fun invoke() {
        // Each text argument is wrapped in double quotes before formatting, so both text slots get
        // empty quoted text; a null listener skips the call.
        listener?.onCall(
            YRMiddleService.okResponse(
                String.format(
                    yrNative.CALLBACK_JSON,
                    1000,
                    "\"${""}\"",
                    "\"${""}\""
                )
            )
        )
    }
}
