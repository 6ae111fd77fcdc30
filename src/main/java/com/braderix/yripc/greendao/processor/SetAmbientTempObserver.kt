/*
 * Rx observer for an ambient temperature setting request. On success it also writes the request
 * values into the device's cached attributes under cmdKey. Each path stores dataMap under cmdKey
 * in resultMap and calls resultCallback once.
 */
package com.braderix.yripc.greendao.processor

import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import rx.Observer

internal class SetAmbientTempObserver(
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val cmdKey: String,
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val deviceId: String,
    private val requestMap: Map<String, Any?>,
) : Observer<BaseResponse<*>> {

    override fun onCompleted() {
        // No-op
    }

    override fun onError(e: Throwable?) {
        dataMap["state"] = false
        // Only the exception message goes into msg, so a null throwable yields the text "null".
        dataMap["msg"] = "setTemperature onError ${e?.message}"
        resultMap[cmdKey] = dataMap
        resultCallback(resultMap)
    }

    override fun onNext(baseResponse: BaseResponse<*>?) {
        if (baseResponse != null && baseResponse.code == 1000) {
            dataMap["state"] = true
            resultMap[cmdKey] = dataMap
            // The local attribute is updated only after code 1000 and before the callback, so a
            // caller reading the cached attributes inside the callback already sees the new
            // values.
            YRIPCHelper.updateSingleAttr(deviceId, cmdKey, requestMap)
            resultCallback(resultMap)
        } else {
            dataMap["state"] = false
            dataMap["msg"] = "setTemperature onNext response:$baseResponse"
            resultMap[cmdKey] = dataMap
            resultCallback(resultMap)
        }
    }

}
