package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any>>.emitResetFailure() {
    val resultMap = mutableMapOf<String, Any>()
    resultMap["result_code"] = 102
    emit(resultMap)
}
