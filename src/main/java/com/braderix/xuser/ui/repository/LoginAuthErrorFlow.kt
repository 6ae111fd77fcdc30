package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.flow

internal suspend fun YRUserRepository.loginAuthErrorFlow(it: Throwable) = flow {
    val error = mutableMapOf<String, Any>()
    error["result_code"] = 122
    error["error_msg"] = it.toString()
    emit(error)
}
