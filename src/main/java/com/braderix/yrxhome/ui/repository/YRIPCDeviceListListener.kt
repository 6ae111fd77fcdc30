/*
 * Turns a callback-based middle-service reply into a coroutine result by resuming the stored
 * continuation with the response, without logging it.
 */
package com.braderix.yrxhome.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class YRIPCDeviceListListener(private val continuation: Continuation<YRMiddleServiceResponse<*>>) :
    YRMiddleServiceListener {
    override fun onCall(response: YRMiddleServiceResponse<*>?) {
        continuation.resume(response!!)
    }
}
