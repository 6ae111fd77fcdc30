package com.braderix.xuser.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.ReflectionMapHelper
import com.dorbevo.common.utils.configure.CountryUtil
import com.dorbevo.common.utils.encrypt.MD5Util
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.bean.YRLoginRequestBody
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal suspend fun YRUserRepository.loginFlow(params: Map<String, Any>) = flow {
    val retError = mutableMapOf<String, Any>()
    retError["result_code"] = 0
    val email = DataFormatUtil.parseParamAsString(params, "account")
    val password = DataFormatUtil.parseParamAsString(params, "password")
    val country = DataFormatUtil.parseParamAsString(params, "country")
    val extra = DataFormatUtil.parseParamAsMap(params, "extra")
    val phoneBrand = DataFormatUtil.parseParamAsString(extra, "phone_brand")
    val baseUrl = getServerBaseUrl(email, country).first()
    // a missing, empty or all-null base url result aborts the login
    if (baseUrl == null || baseUrl.values.all { it == null }) {
        retError["result_code"] = 121
        retError["error_msg"] = "获取服务器BaseURL失败"
        emit(retError)
        return@flow
    }

    val pswMd5 = MD5Util.MD5Hash(password)
    val phoneCode = XUserHelper.instance.getPhoneCode()
    val timeZone = CountryUtil.timeZoneOffset()
    val body = YRLoginRequestBody(email,  pswMd5, country, phoneCode, timeZone, phoneBrand)
    val apiResponse = userApi.login(body).first()
    val resultMap = mutableMapOf<String, Any?>()
    resultMap["resp_code"] = apiResponse?.code ?: 0
    apiResponse?.data?.let {
        resultMap.putAll(ReflectionMapHelper.toMap(it))
    }
    val result = apiResponse?.let { getSuccessData(it) }
    var success = false
    if (result != null){
        YRUserDataHelper.instance.apply {
            setCountry(result.register_country?:country)
            setAccount(email)

            if (result.delete_status == null || result.delete_status != 1) {
                val expireTimeStamp = (System.currentTimeMillis() / 1000).toInt() + result.expire_time
                setToken(
                    result.uid,
                    result.api_token,
                    expireTimeStamp,
                    result.refresh_token,
                )
                setPassword(password)
                uploadUserInfo { }
            }
        }
        success = true
    }
    if(success) {
        retError["result_code"] = 100
    }else{
        retError["result_code"] = 122
    }
    retError["result_data"] = resultMap
    retError["error_msg"] = apiResponse?.message ?: ""
    emit(retError)
}
