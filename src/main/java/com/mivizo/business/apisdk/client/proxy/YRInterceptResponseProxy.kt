package com.mivizo.business.apisdk.client.proxy

import com.mivizo.apisdk.client.proxy.AbstractInterceptResponseProxy
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.business.apisdk.client.bean.YRApiResponse
import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.business.apisdk.client.observer.YRApiObserverManager
import com.mivizo.business.apisdk.client.observer.YRTimeObserverManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

/**
 * Parses each response body passed to it, notifies global observers under the name configured for
 * the response code, and updates the gap time on code 1004; parse errors are logged and then
 * dropped.
 */
class YRInterceptResponseProxy: AbstractInterceptResponseProxy(){

    private fun handleResponseCode(code: String?): Unit {
        if (code.isNullOrEmpty()) {
            return
        }
        // Codes with no configured name skip the notification but still reach the when below.
        var responseCodeName = YRApiConfigure.getResponseCodeKeyByCode(code)
        if (!responseCodeName.isNullOrEmpty()) {
            YRApiObserverManager.notifyApiGlobalObserver(responseCodeName, null)
        }

        when (code) {
            "1004" -> {
                YRTimeObserverManager.updateGapTime()//时间不同步
            }
        }
    }

    override fun onReturnResponseContent(respContent: String): Unit {
        try {
            val apiResponse = JsonConvertUtil.convertData<YRApiResponse<Any>>(respContent)
            // A null response or a null code turns into the string "null", which passes the empty
            // check and is looked up like any other code.
            handleResponseCode(apiResponse?.code.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.e(TAG, e.toString())
        }
    }

}
