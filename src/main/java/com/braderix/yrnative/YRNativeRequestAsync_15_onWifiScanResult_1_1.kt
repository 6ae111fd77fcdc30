/*
 * A deferred task that sends one of two lists of maps, wrapped in an ok response, to
 * yrNative.mulListener under the given callbackId.
 */
package com.braderix.yrnative

import com.mivizo.base.middleservice.YRMiddleService

internal class YRNativeRequestAsync_15_onWifiScanResult_1_1(
    private val mode: Int,
    private val list: List<Map<String, Any>>,
    private val cacheList: List<Map<String, Any>>,
    private val yrNative: YRNative,
    private val callbackId: String
) : () -> Unit {
    override fun invoke() {
        // Mode 1 selects list; any other mode selects cacheList.
        var tmp = if (mode == 1) list else cacheList
        // If mulListener is null, the result is dropped.
        yrNative.mulListener?.callBack(
            callbackId,
            YRMiddleService.okResponse(tmp)
        )
    }
}
