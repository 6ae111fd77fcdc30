package com.braderix.xuser.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xuser.ui.repository.bean.YRSendCodeRequestBody
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * 注册验证码发送实现
 * 
 * @param params 发送验证码参数
 * @receiver FlowCollector<Map<String, Any>> 结果收集器
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToRegister(params: Map<String, Any>) {
    // Every path emits exactly one map; result_code is 121 when no base URL is found, 100 on
    // success, otherwise 102.
    val result = mutableMapOf<String, Any>()
    val account = DataFormatUtil.parseParamAsString(params, "account")
    val country = DataFormatUtil.parseParamAsString(params, "country")

    // firstOrNull yields null when the flow completes without a value, which the check below
    // treats as failure.
    val baseUrl = YRUserRepository.getServerBaseUrl(account, country).firstOrNull()
    // 没有任何非空的服务器地址时视为获取失败
    if (baseUrl == null || baseUrl.isEmpty() || baseUrl.entries.all { it.value == null }) {
        result["result_code"] = 121
        result["error_msg"] = "获取服务器BaseURL失败"
        emit(result)
        return
    }

    val requestBody = YRSendCodeRequestBody(account, country)
    // Only the first response is used; an empty flow leaves baseResponse null, giving resp_code 0
    // and result_code 102.
    val baseResponse = YRUserRepository.userApi.sendCodeToRegister(requestBody).firstOrNull()
    
    // resp_code is reported even on failure so callers can read the server's code.
    result["result_data"] = mutableMapOf<String, Any>("resp_code" to (baseResponse?.code ?: 0))
    result["result_code"] = if (baseResponse?.isSuccess() == true) {
        100
    } else {
        102
    }
    emit(result)
}
