/*
 * Rx observer that turns the reply to an AI-detection setting into the shared result format.
 * Exactly one of onNext or onError fills dataMap, stores it under cmdKey in resultMap and invokes
 * resultCallback. onCompleted adds nothing.
 */
package com.braderix.yripc.greendao.processor

import com.braderix.yripc.bean.BaseResponse
import rx.Observer

internal class SetAiDetectObserver(
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val cmdKey: String,
    private val resultCallback: (Map<String, Any?>) -> Unit,
) : Observer<BaseResponse<*>> {

    override fun onCompleted() {
        // No-op
    }

    override fun onError(e: Throwable?) {
        dataMap["state"] = false
        dataMap["msg"] = "setAiDetect onError:$e"
        resultMap[cmdKey] = dataMap
        resultCallback(resultMap)
    }

    override fun onNext(baseResponse: BaseResponse<*>?) {
        // Only code 1000 counts as success. A null response or any other code reports state false
        // with the response text in msg.
        if (baseResponse != null && baseResponse.code == 1000) {
            dataMap["state"] = true
            resultMap[cmdKey] = dataMap
            resultCallback(resultMap)
        } else {
            dataMap["state"] = false
            dataMap["msg"] = "setAiDetect response:$baseResponse"
            resultMap[cmdKey] = dataMap
            resultCallback(resultMap)
        }
    }

}
