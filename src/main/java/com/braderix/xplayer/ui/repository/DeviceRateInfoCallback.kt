/*
 * Turns a middle-service response into a flat map for the caller. The body is read as a string,
 * decoded by Gson into a string-keyed map through an inline TypeToken, and only the entry under
 * "data" is kept. The callback runs once per invoke, whatever the code.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.reflect.TypeToken

internal class DeviceRateInfoCallback(
    private val callback: (Map<String, Any?>) -> Unit
) : (YRMiddleServiceResponse<Any>) -> Unit {
    override fun invoke(response: YRMiddleServiceResponse<Any> ) {
        val result = mutableMapOf<String, Any?>()
        // For any other code nothing is parsed, and the callback gets an empty map.
        if (response.code == 1000) {
            val musicDicInfo: Map<String, Any>? =  JsonConvertUtil.convertData<Map<String, Any>>(
                DataFormatUtil.parseString(response.responsed),
                object : TypeToken<Map<String, Any>>() {}
            )
            val  params = musicDicInfo?.let {
                 DataFormatUtil.parseParamAsMap(
                    it, "data")
            }
            result.putAll(params ?: emptyMap())
        }
        callback(result)
    }
}
