/*
 * Serves as the handler for a middle-service call and forwards one map to the wrapped callback per
 * response.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

class YRPlatformApiGetFilePreSignUrlCallback(
        private val callback : (map : Map<String, Any?>) -> Unit
) : (YRMiddleServiceResponse<Any?>)-> Unit {

    override fun invoke(response: YRMiddleServiceResponse<Any?>) {
        // Stays empty unless the code is 1000 and the body yields a "data" map, so callers must
        // treat an empty map as failure.
        val dataMap: MutableMap<String, Any?> = mutableMapOf()
        //1000: SUCCESS
        if (response.code == 1000) {
            val data = response.responsed
            // Conversion uses the Map type token.
            val resultDataMap: Map<String, Any?>? = JsonConvertUtil.convertData(
                    DataFormatUtil.parseString(data),
                    YRPlatformApiGetFilePreSignUrlResponsedData()
            )
            //Parse through parameter key data
            resultDataMap?.let { dataMap2 ->
                DataFormatUtil.parseParamAsMap(dataMap2, "data")?.let { data2 ->
                    dataMap.putAll(data2)
                }
            }
        }
        // Called after all parsing, whatever the outcome.
        callback.invoke(dataMap)
    }

}
