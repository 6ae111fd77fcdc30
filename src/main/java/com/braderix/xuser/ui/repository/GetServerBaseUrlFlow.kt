package com.braderix.xuser.ui.repository

import com.mivizo.base.utils.ReflectionMapHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.bean.YRServerBaseUrlResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * An empty account emits null at once without calling the server.
 */
internal suspend fun FlowCollector<Map<String, Any>?>.collectServerBaseUrl(account: String, country: String) {
    if (account.isEmpty()) {
        emit(null)
        return
    }
    YRUserRepository.userApi.getServerBaseUrl(account = account, countryCode = country).first()
        ?.getSuccessData<YRServerBaseUrlResult>()?.let { result ->
            val region = result.region.takeIf { !it.isNullOrEmpty() } ?: "us"
            YRUserDataHelper.setServerUrls(
                baseUrl = result.web,
                s3BaseUrl = result.s3,
                baseUrl3 = result.web_v3,
                region = region,
                wsBaseUrl = result.ws,
                dcBaseUrl = result.dc,
                hdnsBaseUrl = result.hdns,
                p2pBaseUrl = result.p2p
            )
            emit(ReflectionMapHelper.toMap(result))
            return
        }
    // Reached when the response is null or not a success, so collectors always get exactly one
    // value.
    emit(null)
}
