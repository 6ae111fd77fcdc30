/*
 * Converts a middle-service response into a map for the wrapped callback and records the raw
 * response code under "resp_code". On code 1000 the entries of the body's nested "data" map are
 * merged in; otherwise the callback gets only "resp_code".
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

class YRPlatformApiGetLastCallingMessageCallback(
        private val callback : (map : Map<String, Any?>) -> Unit
) : (YRMiddleServiceResponse<Any?>)-> Unit {

    override fun invoke(response: YRMiddleServiceResponse<Any?>) {
        val dataMap: MutableMap<String, Any?> = mutableMapOf()
        // Set before the merge, so a "data" map that holds "resp_code" replaces this value through
        // putAll.
        dataMap["resp_code"] = response.code
        //1000: SUCCESS
        if (response.code == 1000) {
            val data = response.responsed
            val resultDataMap: Map<String, Any?>? = JsonConvertUtil.convertData(
                    DataFormatUtil.parseString(data),
                    YRPlatformApiGetLastCallingMessageResponsedData()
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
