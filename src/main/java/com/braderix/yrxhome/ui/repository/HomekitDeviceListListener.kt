/*
 * Bridges a callback-style middle-service call into a coroutine by logging the response under
 * YRXHomeRepository's class name and then resuming the stored continuation.
 */
package com.braderix.yrxhome.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.logger.YRLog

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Logs the homekit device list answer and resumes the waiting call with it.
internal class HomekitDeviceListListener(private val continuation: Continuation<YRMiddleServiceResponse<*>>) :
    YRMiddleServiceListener {
    override fun onCall(response: YRMiddleServiceResponse<*>?) {
        YRLog.d(
            YRXHomeRepository::class.java.name,
            "-->> getDeviceList YRXHomeRepository $response"
        )
        // The coroutine that built this continuation gets the response as the result of its
        // suspended call.
        continuation.resume(response!!)
    }
}
