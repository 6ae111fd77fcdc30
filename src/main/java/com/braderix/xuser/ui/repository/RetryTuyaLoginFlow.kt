package com.braderix.xuser.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun retryTuyaLoginFlow(
    country: String,
    uid: String,
    password: String
) = flow<Map<String, Any>> {
    var result: Map<String, Any>? = null
    for (i in 2 downTo 1) {
        result = YRUserRepository.tuyaLogin(country, uid, password)
        val code = DataFormatUtil.parseParamAsInt(result, "result_code")
        if (code == 100) {
            break
        }
    }
    if (null == result) {
        result = emptyMap()
    }
    emit(result)
}.catch { emitRetryTuyaLoginFailure() }
