package com.braderix.xuser.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.ReflectionMapHelper
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.dorbevo.common.utils.encrypt.MD5Util
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.bean.YRLoginResult
import com.braderix.xuser.ui.repository.bean.YRRegisterRequestBody
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/*
 * 注册请求流回调
 */
suspend fun FlowCollector<Map<String, Any?>>.registerCollector(
    parameters: Map<String, Any?>
) {
    // 注册接口返回码
    val resultCode = 0

    var resultMap = mutableMapOf<String, Any?>()
    resultMap["result_code"] = resultCode

    // 获取请求对象
    val account: String = DataFormatUtil.parseParamAsString(parameters, "account")
    val passwordByDecrypt: String = DataFormatUtil.parseParamAsString(parameters, "password")
    val country: String = DataFormatUtil.parseParamAsString(parameters, "country")
    val code: String = DataFormatUtil.parseParamAsString(parameters, "code")
    val app_version: String = DataFormatUtil.parseParamAsString(parameters, "app_version")
    val device_type: Int = DataFormatUtil.parseParamAsInt(parameters, "device_type")

    // 获取ServerBaseUrl
    val serverMap = YRUserRepository.getServerBaseUrl(account, country).first()
    if (serverMap.isNullOrEmpty() || serverMap.values.all { it == null }) {
        resultMap["result_code"] = 121 // 获取服务器BaseURL失败
        resultMap["error_msg"] = "获取服务器BaseURL失败"
        this.emit(resultMap)
        return
    }

    val body = YRRegisterRequestBody(
        account,
        MD5Util.MD5Hash(passwordByDecrypt),
        country,
        code,
        app_version,
        device_type
    )
    // 发送请求
    val response: ApiResponse<YRLoginResult>? = YRUserRepository.userApi.register(
        body
    ).first()

    // 刷新结果
    val successMap = mutableMapOf<String, Any?>()
    successMap["resp_code"] = response?.code ?: 0
    response?.data?.let {
        successMap.putAll(ReflectionMapHelper.toMap(it))
    }

    // 注册结果
    val successData = response?.let {
        getSuccessData(it)
    }
    val successState = successData != null
    // 保存登录信息
    if (successData != null) {
        val bean = successData
        val currentTime = System.currentTimeMillis()
        val timestamp = currentTime / 1000
        val expireTimeStamp = timestamp.toInt() + bean.expire_time
        YRUserDataHelper.setToken(
            bean.uid,
            bean.api_token,
            expireTimeStamp,
            bean.refresh_token
        )
        YRUserDataHelper.setCountry(bean.register_country ?: country)
        YRUserDataHelper.setAccount(account)
        YRUserDataHelper.setPassword(passwordByDecrypt)
    }

    // 注册成功，同步用户信息
    if (successState) {
        YRUserRepository.uploadUserInfo { }
    }

    resultMap["result_code"] = if(successState) {
        100
    } else {
        124
    }
    resultMap["result_data"] = successMap
    resultMap["error_msg"] = response?.message ?: ""

    this.emit(resultMap)
}
