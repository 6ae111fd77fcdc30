package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps any thrown error to the failure code 102 and drops the error itself.
 */
internal suspend fun FlowCollector<Map<String, Any?>>.updateActiveMsgStatusError(
    error: Throwable,
) {
    val resultData = mutableMapOf<String, Any?>()
    resultData["result_code"] = 102
    this.emit(resultData)
}
