package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Any error becomes result code 102 with no result_data entry.
 */
internal suspend fun FlowCollector<Map<String, Any?>>.verifyCodeToRegisterError(
    error: Throwable,
) {
    val resultData = mutableMapOf<String, Any?>()
    resultData["result_code"] = 102
    this.emit(resultData)
}
