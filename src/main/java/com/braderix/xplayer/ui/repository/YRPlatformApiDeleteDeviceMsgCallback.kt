/*
 * Turns a middle-service response into a plain map for the wrapped callback: on code 1000 the body
 * is read as a string, converted to a map through the Map type token, and the entries of the map
 * under "data" are copied out. Other codes give an empty map.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

class YRPlatformApiDeleteDeviceMsgCallback(
        private val callback : (map : Map<String, Any?>) -> Unit
) : (YRMiddleServiceResponse<Any?>)-> Unit {

    override fun invoke(response: YRMiddleServiceResponse<Any?>) {
        val dataMap: MutableMap<String, Any?> = mutableMapOf()
        //1000: SUCCESS
        if (response.code == 1000) {
            val data = response.responsed
            val resultDataMap: Map<String, Any?>? = JsonConvertUtil.convertData(
                    DataFormatUtil.parseString(data),
                    YRPlatformApiDeleteDeviceMsgResponsedData()
            )
            //Parse through parameter key data
            resultDataMap?.let { dataMap2 ->
                DataFormatUtil.parseParamAsMap(dataMap2, "data")?.let { data2 ->
                    dataMap.putAll(data2)
                }
            }
        }
        // Reached on every path that does not throw.
        callback.invoke(dataMap)
    }

}
