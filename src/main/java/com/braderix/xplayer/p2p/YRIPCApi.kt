/*
 * Wraps the middle-service settings routes for a device and turns each response into a (success,
 * payload) callback. The two async methods send deviceId, isRequestHttp and keyList, then pass the
 * reply to a private handler that logs it and treats code 1000 as success. getSettings makes a
 * blocking request on the get route and decides in place. On failure the callback still receives
 * whatever payload the response carried, which may be null.
 */
package com.braderix.xplayer.p2p

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.logger.YRLog

internal object YRIPCApi {
    private val logTag = YRIPCApi::class.java.simpleName

    fun requestSettingsAsync(
        deviceId: String,
        isRequestHttp: Boolean,
        atrList: List<*>,
        callback: (Boolean, Any?) -> Unit
    ) {
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yripc/settings/get",
            params = mutableMapOf<String, Any?>(
                "deviceId" to deviceId,
                "isRequestHttp" to isRequestHttp,
                "keyList" to atrList
            )
        ) { res ->
            onGetAtrResponse(callback, res)
        }
    }

    fun setSettingsAsync(
        deviceId: String,
        isRequestHttp: Boolean,
        atrList: List<*>,
        callback: (Boolean, Any?) -> Unit
    ) {
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yripc/settings/set",
            params = mutableMapOf<String, Any>(
                "deviceId" to deviceId,
                "isRequestHttp" to isRequestHttp,
                "keyList" to atrList
            )
        ) { res ->
            onSetAtrResponse(callback, res)
        }
    }

    fun getSettings(deviceId: String, keyList: List<String>, callback: (Boolean, Any?) -> Unit) {
        val resp = YRMiddleServiceManager.request(
            url = "yrcx://yripc/settings/get",
            params = mutableMapOf("deviceId" to deviceId, "keyList" to keyList)
        )
        // Success needs both code 1000 and a non-null payload, so a 1000 reply with no payload is
        // reported as failure.
        if (resp.code == 1000 && resp.responsed != null) {
            callback.invoke(true, resp.responsed)
        } else {
            callback.invoke(false, resp.responsed)
        }
    }

    private fun onGetAtrResponse(callback: (Boolean, Any?) -> Unit, res: YRMiddleServiceResponse<*>?) {
        YRLog.d(logTag, "-->> getAtr response $res")
        if (res == null || res.code != 1000) {
            callback.invoke(false, res?.responsed)
        } else {
            callback.invoke(true, res.responsed)
        }
    }

    private fun onSetAtrResponse(callback: (Boolean, Any?) -> Unit, res: YRMiddleServiceResponse<*>?) {
        YRLog.d(logTag, "-->> setAtr response $res")
        // A null response gives a null code, which is not 1000, so it falls into the failure
        // branch like any other code.
        if (res?.code != 1000) {
            callback.invoke(false, res?.responsed)
        } else {
            callback.invoke(true, res?.responsed)
        }
    }
}
