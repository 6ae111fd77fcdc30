/*
 * Turns a callback-style middle-service response into a coroutine result by mapping the response's
 * "result" flag to a numeric code and resuming the waiting continuation with that code and the
 * "error" string.
 */
package com.braderix.xuser.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TuyaLoginListener(
    private val emitter: Continuation<Map<String, Any?>>,
) : YRMiddleServiceListener {
    override fun onCall(response: YRMiddleServiceResponse<*>?) {
        YRLog.e(YRUserRepository.TAG, "-->> tuyaLogin response $response")
        @Suppress("UNCHECKED_CAST")
        val responseResult =
            response?.responsed as? Map<String, Any?>
        val isLoggedInTuya: Boolean = DataFormatUtil.parseParamAsBoolean(responseResult, "result")
        val errorCode: String = DataFormatUtil.parseParamAsString(responseResult, "error")

        val resultData = mutableMapOf<String, Any?>()
        val resultCode =
            if (isLoggedInTuya) 100 else 123
        resultData["result_code"] = resultCode
        resultData["error_msg"] = errorCode
        // A second resume throws IllegalStateException, so each listener instance must receive
        // onCall only once.
        emitter.resume(resultData)
    }
}
