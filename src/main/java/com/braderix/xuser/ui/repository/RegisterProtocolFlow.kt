package com.braderix.xuser.ui.repository

import android.text.format.DateUtils
import com.mivizo.base.utils.ReflectionMapHelper
import com.dorbevo.common.utils.encrypt.MD5Util
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.bean.YRLoginResult
import com.braderix.xuser.ui.repository.bean.YRRegisterRequestBody
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

fun registerProtocolFlow(
    account: String,
    country: String,
    password: String,
    code: String
) = flow<Map<String, Any>> {
    val resultMap = mutableMapOf<String, Any>()
    resultMap["isLoginSuccess"] = false
    var isLoginSuccess: Boolean

    // get serverBaseUrl
    val serverBaseUrlResult = YRUserRepository.getServerBaseUrl(account, country).first()
    if (serverBaseUrlResult == null || serverBaseUrlResult.isEmpty() || serverBaseUrlResult.all { it.value == null }) {
        resultMap["isLoginSuccess"] = false
        resultMap["loginData"] = mapOf("code" to -1)
        resultMap["error"] = "获取服务器BaseURL失败"
        emit(resultMap)
        return@flow
    }

    val body = YRRegisterRequestBody(account, MD5Util.md5(password), country, code)
    val loginFlow = YRUserRepository.userApi.register(body)
    val loginResult = loginFlow.first()

    val loginData: YRLoginResult? = loginResult?.getSuccessData()

    isLoginSuccess = (loginData != null)
    if (loginData != null) {
        val currentSecond =
            System.currentTimeMillis().div(DateUtils.SECOND_IN_MILLIS).toInt()
        val tokenExpire = currentSecond + loginData.expire_time
        YRUserDataHelper.instance.setToken(
            loginData.uid,
            loginData.api_token,
            tokenExpire,
            loginData.refresh_token
        )
        YRUserDataHelper.instance.setCountry(loginData.register_country ?: country)

        // store login account
        YRUserDataHelper.instance.setAccount(account)

        // store login password
        YRUserDataHelper.instance.setPassword(password)
    }

    if (isLoginSuccess) {
        YRUserRepository.uploadUserInfo {}
    }

    resultMap["isLoginSuccess"] = isLoginSuccess
    resultMap["loginData"] = ReflectionMapHelper.toMap(loginResult as Any)
    resultMap["error"] = loginResult.message ?: ""

    emit(resultMap)
}.catch { emitRegisterProtocolFailure(it) }
