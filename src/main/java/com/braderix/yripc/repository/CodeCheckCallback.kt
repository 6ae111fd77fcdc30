/*
 * Turns a middle-service response into a one-entry map saying whether the request succeeded, and
 * hands that map to an RxJava single subscriber.
 */
package com.braderix.yripc.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yripc.middleservice.helper.MapHelper
import rx.SingleSubscriber

internal class CodeCheckCallback(
    private val key: String,
    private val callback: SingleSubscriber<in Map<String, Any?>>,

    ) : (YRMiddleServiceResponse<Any?>) -> Unit {
    override fun invoke(response: YRMiddleServiceResponse<Any?>) {
        val map = mutableMapOf<String, Boolean>();
        // True only when the outer code is 1000 and the "code" inside the parsed "data" map is
        // also 1000. For example, outer 1000 with inner 500 gives false. onError is never called
        // here, so a failed request arrives as false under key.
        var code =
            response.code == 1000 && DataFormatUtil.parseParamAsInt(
                MapHelper.convertData(
                    DataFormatUtil.parseString(response.responsed), ResponseDataType()
                )?.let { DataFormatUtil.parseParamAsMap(it, "data") }, "code"
            ) == 1000
        map[key] = code
        callback.onSuccess(map)
    }
}
