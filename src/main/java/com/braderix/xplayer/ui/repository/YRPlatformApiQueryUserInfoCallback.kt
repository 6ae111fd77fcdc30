/*
 * Reduces a user info reply to the map that the caller's callback receives.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

/**
 * Hands the "data" part of a successful user info response to the callback, or an empty map otherwise.
 */
class YRPlatformApiQueryUserInfoCallback(private val callback: (Map<String, Any?>) -> Unit) :
    Function1<YRMiddleServiceResponse<Any>, Unit> {

    override fun invoke(response: YRMiddleServiceResponse<Any>) {
        val resultMap = mutableMapOf<String, Any?>()
        // 1000 is the success code; any other code skips parsing and leaves the map empty.
        if (response.code == 1000) {
            val responseString = DataFormatUtil.parseString(response.responsed)
            val responseMap: Map<String, Any?>? =
                JsonConvertUtil.convertData(
                    responseString,
                    UserInfoTypeToken()
                )
            // A null parse result adds nothing, so an empty map can mean either a failure or a
            // success without data.
            resultMap.putAll(responseMap?.let { DataFormatUtil.parseParamAsMap(it, "data") } ?: emptyMap())
        }
        // The callback runs on both paths, once per invoke unless parsing throws.
        callback(resultMap)
    }
}
