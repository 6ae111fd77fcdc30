package com.braderix.xuser.ui.repository

import android.os.Build
import com.mivizo.base.utils.ReflectionMapHelper
import com.dorbevo.common.utils.configure.CountryUtil
import com.dorbevo.common.utils.encrypt.MD5Util
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.helper.YRTimezoneHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.bean.YRLoginRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

internal fun loginFlow(
    account: String,
    country: String,
    password: String
): Flow<Map<String, Any?>> = flow {
    val resUserInfo = mutableMapOf<String, Any?>()
    resUserInfo["isLoginSuccess"] = false

    val baseUrlRes = YRUserRepository.getServerBaseUrl(account, country).firstOrNull()
    // The base URL lookup fails when no entry carries a value
    if (baseUrlRes.isNullOrEmpty() || baseUrlRes.values.all { it == null }) {
        resUserInfo["isLoginSuccess"] = false
        resUserInfo["loginData"] = mapOf("code" to -1)
        resUserInfo["error"] = "获取服务器BaseURL失败"
        emit(resUserInfo)
    } else {
        val YRLoginRequestBody = YRLoginRequestBody(
            acct = account,
            pwd = MD5Util.MD5Hash(password),
            country = country,
            phone_code = XUserHelper.instance.getPhoneCode(),
            country_code = CountryUtil.getCountryCode(),
            brand_name = Build.BRAND ?: "",
            timezone_name = YRTimezoneHelper.instance.getTimezoneName()
        )
        val loginRes = YRUserRepository.userApi.login(YRLoginRequestBody).firstOrNull()
        val loginResult = loginRes?.let { getSuccessData(it) }
        loginResult?.also { successData ->
            YRUserDataHelper.instance.setCountry(successData.register_country ?: country)
            YRUserDataHelper.instance.setAccount(account)
            // A delete_status of 1 skips storing the session
            if (successData.delete_status != 1) {
                val nowSeconds = (System.currentTimeMillis() / 1000).toInt()
                YRUserDataHelper.instance.setToken(
                    successData.uid,
                    successData.api_token,
                    nowSeconds + successData.expire_time,
                    successData.refresh_token
                )
                YRUserDataHelper.instance.setPassword(password)
                YRUserRepository.uploadUserInfo {  }
            }
        }

        resUserInfo["isLoginSuccess"] = loginResult != null
        resUserInfo["loginData"] = ReflectionMapHelper.toMap(loginRes as Any)
        resUserInfo["error"] = loginRes.message.orEmpty()
        emit(resUserInfo)
    }
}
