package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/*
 * 注册请求流异常回调
 */
suspend fun FlowCollector<Map<String, Any?>>.registerCatcher(
    throwable: Throwable
) {
    val resultMap = mutableMapOf<String, Any?>()
    resultMap["result_code"] = 124
    resultMap["error_msg"] = throwable.toString()
    this.emit(resultMap)
}
