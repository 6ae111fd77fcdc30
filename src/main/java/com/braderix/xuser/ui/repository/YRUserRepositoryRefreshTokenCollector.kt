package com.braderix.xuser.ui.repository

import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.braderix.YRCXSDK
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.bean.YRRefreshTokenResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/*
 * 刷新Token请求流回调
 */
suspend fun FlowCollector<Boolean>.refreshTokenCollector(
    uid: String,
    refreshToken: String
) {
    val response: ApiResponse<YRRefreshTokenResult>? = YRUserRepository.userApi.refreshToken(
        uid,
        refreshToken
    ).first()
    val success = response?.let {
        isSuccess(it)
    } ?: false

    // 保存新的Token信息
    val bean = response?.let {
        getSuccessData(it)
    }
    if (bean != null) {
        val currentTime = System.currentTimeMillis()
        val timestamp = currentTime / 1000

        val expireTimeStamp = timestamp.toInt() + bean.expire_time
        YRUserDataHelper.updateUserData(
            countryCode = YRCXSDK.getCurrentCountryCode(),
            apiToken = bean.api_token,
            expireTime = expireTimeStamp,
            refreshToken = bean.refresh_token
        )
    }
    // 发送数据给链路下游
    this.emit(success)
}
