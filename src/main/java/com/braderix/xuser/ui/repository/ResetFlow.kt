package com.braderix.xuser.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.dorbevo.common.utils.encrypt.MD5Util
import com.braderix.xuser.ui.repository.bean.YRLoginResetRequestBody
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

fun resetFlow(params: Map<String, Any>) = flow<Map<String, Any>> {
    val resultMap = mutableMapOf<String, Any>()

    val account = DataFormatUtil.parseParamAsString(params, "account")
    val password = DataFormatUtil.parseParamAsString(params, "password")
    val code = DataFormatUtil.parseParamAsString(params, "code")

    val md5Psw = MD5Util.md5(password)
    val resetData = YRLoginResetRequestBody(account, md5Psw, code)

    val resetFlow = YRUserRepository.userApi.reset(resetData)
    val resetResult = resetFlow.first()

    val result = mutableMapOf<String, Any>(
        "resp_code" to (resetResult?.code ?: 0)
    )

    resultMap["result_data"] = result
    resultMap["result_code"] = if (resetResult != null && resetResult.isSuccess()) 100 else 102

    emit(resultMap)
}.catch { emitResetFailure() }
