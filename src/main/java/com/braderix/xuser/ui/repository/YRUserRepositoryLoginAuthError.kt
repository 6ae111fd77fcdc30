package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any?>>.emitLoginAuthError(error: Throwable) {
    val resUserInfo = mutableMapOf<String, Any?>()
    resUserInfo["result_code"] = 122
    resUserInfo["loginData"] = mapOf("code" to -1)
    resUserInfo["error"] = error.toString()
    emit(resUserInfo)
}
