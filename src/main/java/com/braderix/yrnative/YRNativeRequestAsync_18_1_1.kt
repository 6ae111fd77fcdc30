/*
 * A deferred task that sends result, wrapped in an ok response, to yrNative.mulListener under
 * callbackId; nothing is sent while mulListener is null.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService

internal class YRNativeRequestAsync_18_1_1(
    private val yrNative: YRNative,
    private val callbackId: String,
    private val result: Map<String, Any>
) : () -> Unit {
    override fun invoke() {
        yrNative.mulListener?.callBack(
            callbackId,
            YRMiddleService.okResponse(result)
        )
    }
}
