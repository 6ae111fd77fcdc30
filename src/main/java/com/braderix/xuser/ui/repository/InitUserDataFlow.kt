package com.braderix.xuser.ui.repository

import com.braderix.YRCXSDK
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.user.UserCompatible
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.collectInitUserData() {
    // Runs before the parameter update so moved data is in place before it is read.
    UserCompatible.moveData()
    val userHelper = XUserHelper
    if (userHelper.getPhoneCode().isEmpty()) {
        userHelper.uploadPhoneId()
    }
    val dataHelper = YRUserDataHelper
    val sdk = YRCXSDK
    dataHelper.updateParams(
        phoneCode = sdk.getCountryCode(),
        clientKey = sdk.getClientKey(),
        identifier = sdk.getIdentifier(),
        productId = sdk.getProductId(),
        appSecret = sdk.getAppSecret(),
        sdkKey = sdk.sdkKey,
        platformToken = sdk.getPlatformToken(),
        baseUrl = sdk.getBaseUrl(),
        projectId = sdk.getProjectId(),
        timestamp = sdk.getTimestamp() ?: 0L,
        xuserRegionName = sdk.getRegionName()
    )
    UserCompatible.updateServerData()
    // An invalid refresh token forces logout, then waits 500 ms before reporting success.
    if (!userHelper.checkRefreshTokenValid(YRCXSDK.getClientKey())) {
        userHelper.logout()
        delay(500)
    }
    emit(true)
}
