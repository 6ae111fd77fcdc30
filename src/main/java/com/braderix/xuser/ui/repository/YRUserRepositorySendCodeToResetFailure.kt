package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * 重置密码验证码发送失败处理
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToResetFailure() {
    // Emits only result_code 102, with no result_data or error_msg.
    val result = mutableMapOf<String, Any>()
    result["result_code"] = 102
    emit(result)
}
