package com.braderix.xuser.ui.repository

import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.TAG
import kotlinx.coroutines.flow.flow

internal suspend fun YRUserRepository.loginErrorFlow(it: Throwable) = flow {
    XLogHelper.instance.e(TAG, "-->> login error $it")
    val error = mutableMapOf<String, Any>()
    error["result_code"] = 122
    error["error_msg"] = it.toString()
    emit(error)
}
