package com.braderix.xuser.ui.repository

import com.braderix.xuser.ui.repository.bean.YRUpdateActiveMsgStatusRequestBody
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal suspend fun FlowCollector<Map<String, Any?>>.updateActiveMsgStatusFlow(
    msgId: String,
) {
    val requestDto = YRUpdateActiveMsgStatusRequestBody(
        msgId = msgId
    )
    // Only the first emitted response is used; a null response counts as failure.
    val response = YRUserRepository.userApi.updateActiveMsgStatus(requestDto).first()
    val isSuccess = response?.isSuccess
    val resultData = mutableMapOf<String, Any?>()
    // 100 on success, 102 on failure or missing response.
    resultData["result_code"] = if (isSuccess == true) 100 else 102

    this.emit(resultData)
}
