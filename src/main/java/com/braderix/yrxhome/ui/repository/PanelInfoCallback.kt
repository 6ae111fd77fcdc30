/*
 * Turns a callback from the middle service into a coroutine result: the listener holds a suspended
 * caller's continuation, logs the response it receives, then resumes the caller with it.
 */
package com.braderix.yrxhome.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PanelInfoCallback(private val continuation: Continuation<YRMiddleServiceResponse<Any>>) :
    YRMiddleServiceListener {

    override fun onCall(response: YRMiddleServiceResponse<*>) {
        YRLog.d(YRXHomeRepository.TAG, "-->> getPanelViewFlow $response")
        // A continuation may be resumed only once, so each instance serves a single call.
        continuation.resume(response as YRMiddleServiceResponse<Any>)
    }
}
