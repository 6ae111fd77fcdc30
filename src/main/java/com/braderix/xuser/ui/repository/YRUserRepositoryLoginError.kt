package com.braderix.xuser.ui.repository

import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any?>>.emitLoginError(error: Throwable) {
    YRLog.e(TAG, "-->> login error $error")
    val resUserInfo = mutableMapOf<String, Any?>()
    resUserInfo["isLoginSuccess"] = false
    resUserInfo["loginData"] = mapOf("code" to -1)
    resUserInfo["error"] = error.toString()
    emit(resUserInfo)
}
