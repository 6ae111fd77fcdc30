/*
 * A deferred task that sends the listener an ok response whose body is yrNative.CALLBACK_JSON
 * formatted with code -8000 and a fixed message.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class YRNativeLoadpannel_4(
    private val listener: YRMiddleServiceListener?,
    private val yrNative: YRNative
) : () -> Unit {
    override fun invoke() {
        // The message and the empty third argument are both wrapped in double quotes before
        // formatting; a null listener skips the call.
        listener?.onCall(
            YRMiddleService.okResponse(
                String.format(
                    yrNative.CALLBACK_JSON,
                    -8000,
                    "\"${"页面不存在"}\"",
                    "\"${""}\""
                )
            )
        )
    }
}
