/*
 * Wraps a map callback so it can be passed where a middle-service response handler is expected.
 * Only a response code of 1000 starts parsing.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

class YRPlatformApiGetCloudRecDayCallback(
        private val callback : (map : Map<String, Any?>) -> Unit
) : (YRMiddleServiceResponse<Any?>)-> Unit {

    override fun invoke(response: YRMiddleServiceResponse<Any?>) {
        val dataMap: MutableMap<String, Any?> = mutableMapOf()
        //1000: SUCCESS
        if (response.code == 1000) {
            val data = response.responsed
            // The body is turned into a string and converted with the Map type token, and only the
            // entries under "data" reach the result map.
            val resultDataMap: Map<String, Any?>? = JsonConvertUtil.convertData(
                    DataFormatUtil.parseString(data),
                    YRPlatformApiGetCloudRecDayResponsedData()
            )
            //Parse through parameter key data
            resultDataMap?.let { dataMap2 ->
                DataFormatUtil.parseParamAsMap(dataMap2, "data")?.let { data2 ->
                    dataMap.putAll(data2)
                }
            }
        }
        // Gets an empty map on failure.
        callback.invoke(dataMap)
    }

}
