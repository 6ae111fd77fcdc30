/*
 * Reduces a rate state update reply to the map that the caller's callback receives.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

/**
 * Hands the "data" part of a successful rate state response to the callback, or an empty map otherwise.
 */
class YRPlatformApiUpdateDeviceRateStateCallback(private val callback: (Map<String, Any?>) -> Unit) :
    Function1<YRMiddleServiceResponse<Any>, Unit> {

    override fun invoke(response: YRMiddleServiceResponse<Any>) {
        val resultMap = mutableMapOf<String, Any?>()
        // Only code 1000 is parsed; any other code leaves the map empty.
        if (response.code == 1000) {
            val responseString = DataFormatUtil.parseString(response.responsed)
            // The type token UpdateDeviceRateStateResponsedDataType sets the target type to
            // Map<String, Any> before the data entry is pulled out.
            val responseMap: Map<String, Any>? =
                JsonConvertUtil.convertData<Map<String, Any>>(
                    responseString,
                    UpdateDeviceRateStateResponsedDataType()
                )
            // A null result from convertData adds nothing, so an empty map covers both a failure
            // and a reply without data.
            resultMap.putAll(responseMap?.let { DataFormatUtil.parseParamAsMap(it, "data") } ?: emptyMap())
        }
        // Runs whether or not the code was 1000.
        callback(resultMap)
    }
}
