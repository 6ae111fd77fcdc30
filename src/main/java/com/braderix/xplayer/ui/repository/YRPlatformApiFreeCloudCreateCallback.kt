/*
 * Converts a middle-service response for a callback that takes a map. With code 1000 the body is
 * parsed as a string into a map using the paired type token, and the entries of the nested "data"
 * map are copied. Other codes, a null conversion or a missing "data" map all leave the map empty.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

class YRPlatformApiFreeCloudCreateCallback(
        private val callback : (map : Map<String, Any?>) -> Unit
) : (YRMiddleServiceResponse<Any?>)-> Unit {

    override fun invoke(response: YRMiddleServiceResponse<Any?>) {
        val dataMap: MutableMap<String, Any?> = mutableMapOf()
        //1000: SUCCESS
        if (response.code == 1000) {
            val data = response.responsed
            val resultDataMap: Map<String, Any?>? = JsonConvertUtil.convertData(
                    DataFormatUtil.parseString(data),
                    YRPlatformApiFreeCloudCreateResponsedData()
            )
            //Parse through parameter key data
            resultDataMap?.let { dataMap2 ->
                DataFormatUtil.parseParamAsMap(dataMap2, "data")?.let { data2 ->
                    dataMap.putAll(data2)
                }
            }
        }
        callback.invoke(dataMap)
    }

}
