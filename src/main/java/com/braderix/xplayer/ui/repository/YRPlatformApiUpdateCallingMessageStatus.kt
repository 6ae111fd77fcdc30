/*
 * Runs inside the flow of YRPlatformApi.updateCallingMessageStatus, so exceptions here reach that
 * flow's catch.
 */
package com.braderix.xplayer.ui.repository

import com.braderix.xplayer.ui.repository.bean.YRQuickMessageUpdateStatusRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * Sends the status update and emits the mapped result code.
 */
internal suspend fun FlowCollector<Map<String, Any?>>.YRPlatformApiUpdateCallingMessageStatus(
    msgId: Long,
    uuid: String,
    status: Int,
) {
    // firstOrNull takes at most one response; a flow that completes empty yields null, which
    // counts as failure.
    val response = YRPlatformApi.platformApi.updateCallingMessageStatus(
        YRQuickMessageUpdateStatusRequest(
            msgId, uuid, status
        )
    ).firstOrNull()
    val result = mutableMapOf<String, Any?>()
    // Code 1000 maps to 100, and anything else, including a null response, maps to 102.
    result[YR_API_KEY_PARAM_RESULT_CODE] =
        if (response?.code == 1000) YR_RESULT_CODE_SUCCESS else YR_RESULT_CODE_FAIL
    emit(result.toMap())
}
