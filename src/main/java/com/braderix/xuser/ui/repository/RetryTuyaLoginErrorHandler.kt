package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any>>.emitRetryTuyaLoginFailure() {
    val error = mutableMapOf<String, Any>()
    error["result_code"] = 123
    error["error_msg"] = "catch error"
    emit(error)
}
