/*
 * Converts a middle-service response into a BaseResponse and delivers it to an RxJava single
 * subscriber. The body is parsed into a map, and the inner "data" map supplies the result code.
 * That inner map's own "data" value is written back to JSON and then turned into an object, either
 * by mapping it to classT or by passing it through jsonBlock.
 */
package com.braderix.yripc.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.middleservice.helper.MapHelper
import rx.SingleSubscriber

internal class ResponseConvertCallback(
    private val callback: SingleSubscriber<in BaseResponse<Any?>>,
    private val classT: Class<*>?,
    private val jsonBlock: ((String?) -> Any?)? = null,
): (YRMiddleServiceResponse<*>) -> Unit {
    override fun invoke(response: YRMiddleServiceResponse<*>) {
        val res = BaseResponse<Any?>()
        var responseDataMap: MutableMap<String, Any?>? = null
        // The code stays 0 unless the outer code is 1000, where it is replaced by the inner code.
        res.code = 0
        if (1000 == response.code) {
            val utilString = DataFormatUtil.parseString(response.responsed)
            val givenType = CreateObservableResponseData()
            responseDataMap =
                MapHelper.convertData<MutableMap<String, Any?>>(utilString, givenType)
            // The payload is nested under "data", which carries its own "code" and "data"
            val dataMap = responseDataMap?.let {
                DataFormatUtil.parseParamAsMap(it, "data")
            }
            res.code = DataFormatUtil.parseParamAsInt(dataMap, "code")
            // Without an inner payload, data stays unset, but the subscriber still receives the
            // response with its code.
            if (dataMap != null && dataMap["data"] != null) {
                var data: Any? = null
                JsonConvertUtil.convertToJson(dataMap["data"])?.let {
                    // classT takes priority over jsonBlock when both are given. With neither, data
                    // stays null even though a payload exists.
                    if (classT != null) {
                        data = MapHelper.convertData(it, classT)
                    } else if (jsonBlock != null) {
                        data = jsonBlock(it)
                    }
                }
                res.data = data
            }
            callback.onSuccess(res)
        } else {
            // Any outer code other than 1000 ends the single with an error instead of a
            // BaseResponse, so the subscriber gets no code or data for these cases.
            callback.onError(Throwable(""))
        }
    }
}
