/*
 * Turns the response to a set-temperature request into one call of resultCallback, with dataMap
 * stored under cmdKey in resultMap. A response code of 1000 marks success. A null response or any
 * other code is handled like onError: state is false and msg holds the reason.
 */
package com.braderix.yripc.greendao.processor

import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.middleservice.helper.YRIPCHelper

import rx.Observer

class SetTemperatureObserver(
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val cmdKey: String,
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val deviceId: String,
    private val requestMap: Map<String, Any?>,
) : Observer<BaseResponse<*>> {
    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {
        dataMap["state"] = false
        dataMap["msg"] = "setTemperature onError ${e?.message}"
        resultMap[cmdKey] = dataMap
        resultCallback.invoke(resultMap)
    }

    override fun onNext(response: BaseResponse<*>?) {
        // 1000 is the success code of the response
        if (response?.code == 1000) {
            dataMap["state"] = true
            resultMap[cmdKey] = dataMap
            // Unlike the PIR plan observer, the attribute is updated before the callback runs
            // rather than after.
            YRIPCHelper.instance.updateSingleAttr(deviceId,cmdKey,requestMap)
            resultCallback.invoke(resultMap)
        } else {
            dataMap["state"] = false
            dataMap["msg"] = "setTemperature onNext response:$response"
            resultMap[cmdKey] = dataMap
           resultCallback.invoke(resultMap)
        }
    }
}
