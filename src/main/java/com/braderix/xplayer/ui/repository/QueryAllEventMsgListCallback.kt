/*
 * Converts an event-list response into a map for the supplied callback. The response body is
 * parsed with a Gson map token, and the "data" entries are copied into a fresh result map.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

/**
 * 查询所有事件列表
 */
internal class QueryAllEventMsgListCallback(
    private val callback: (Map<String, *>) -> Unit,
) : (YRMiddleServiceResponse<Any>) -> Unit {

    override fun invoke(response: YRMiddleServiceResponse<Any>) {
        val result = mutableMapOf<String, Any?>()
        // Responses with any code other than 1000 skip parsing entirely.
        if (response.code == 1000) {
            JsonConvertUtil.convertData(
                DataFormatUtil.parseString(response.responsed),
                QueryAllEventMsgListResponseType(),
            )?.let { data ->
                DataFormatUtil.parseParamAsMap(data, "data")
            }?.let { data ->
                result.putAll(data)
            }
        }
        // The callback fires for every response that reaches this line, receiving an empty map if
        // nothing was parsed.
        callback(result)
    }
}
