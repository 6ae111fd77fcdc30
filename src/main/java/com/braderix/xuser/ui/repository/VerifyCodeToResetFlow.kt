package com.braderix.xuser.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xuser.ui.repository.bean.YRVerifyCodeRequestBody
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal suspend fun FlowCollector<Map<String, Any?>>.verifyCodeToResetFlow(
    params: Map<String, Any?>,
) {
    // Builds the whole result before emitting, so the collector gets one complete map.
    suspend fun initiateRequest(): Map<String, Any?> {
        val resultData = mutableMapOf<String, Any?>()
        val account: String = DataFormatUtil.parseParamAsString(params, "account")
        val code: String = DataFormatUtil.parseParamAsString(params, "code")

        // request api
        val requestDto = YRVerifyCodeRequestBody(account = account, code = code)
        val response = YRUserRepository.userApi.verifyCodeToReset(requestDto).first()

        val resultDataItem = mutableMapOf<String, Any?>()
        // The server code is passed through for the caller, falling back to 0 when there is no
        // response.
        resultDataItem["resp_code"] = response?.code ?: 0
        resultData["result_data"] = resultDataItem

        // A null response or null flag is treated as failure (102).
        val isSuccess = response?.isSuccess == true
        val resultCode = if (isSuccess) 100 else 102
        resultData["result_code"] = resultCode
        return resultData
    }
    this.emit(initiateRequest())
}
