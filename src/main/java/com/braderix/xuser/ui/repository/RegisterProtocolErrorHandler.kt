package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any>>.emitRegisterProtocolFailure(e: Throwable) {
    val resultMap = mutableMapOf<String, Any>()
    resultMap["isLoginSuccess"] = false
    resultMap["loginData"] = mapOf("code" to -1)
    resultMap["error"] = e.toString()
    emit(resultMap)
}
