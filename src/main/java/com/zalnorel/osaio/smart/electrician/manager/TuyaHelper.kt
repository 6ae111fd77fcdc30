/*
 * Wraps two requests to the middle-service manager, each addressed by a fixed service URI. The
 * asynchronous list request, filtered to three categories, hands its response straight to the
 * caller's listener. The blocking info request is where the home id is read from.
 */
package com.zalnorel.osaio.smart.electrician.manager

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil.parseParamAsLong
import com.mivizo.logger.YRLog

object TuyaHelper {
    private val TAG = javaClass.simpleName

    fun requestTuyaList(listener: YRMiddleServiceListener) {
        val map = mapOf(
            "category" to listOf("tuya", "plug", "light"),
        )
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxtuya/gettuyalist",
            map
        ) {
            callListener(listener, it)
        }
    }

    fun getHomeId(): Long {
        val response = YRMiddleServiceManager.request(
            "yrcx://yrxtuya/getinfo",
            mapOf()
        )
        YRLog.log(TAG, "----->>getHomeId Long=$response")
        // Only response code 1000 leads to reading homeId from the payload, which is cast to a
        // string-keyed map. Any other code returns 0.
        return if (response.code == 1000)
            (response.responsed as Map<String, Any>).parseParamAsLong("homeId").apply {
                YRLog.log(TAG, "----->>getHomeId Long=$this")
            } else 0
    }

    private fun callListener(listener: YRMiddleServiceListener, response: YRMiddleServiceResponse<*>) {
        listener.onCall(response)
    }

}
