/*
 * Decodes a middle-service response into a plain map and passes it on. The body string is parsed
 * with DeviceUpgradeStatusTypeToken, and only the map under "data" is kept.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

internal class DeviceUpgradeStatusCallback(
    private val callback: (Map<String, Any?>) -> Unit
) : (YRMiddleServiceResponse<Any>) -> Unit {
    override fun invoke(response: YRMiddleServiceResponse<Any> ) {
        val result = mutableMapOf<String, Any?>()
        // Only code 1000 is parsed. For any other code result stays empty, but the callback below
        // still runs, so callers see an empty map.
        if (response.code == 1000) {
            val musicDicInfo: Map<String, Any>? =  JsonConvertUtil.convertData<Map<String, Any>>(
                DataFormatUtil.parseString(response.responsed),
                DeviceUpgradeStatusTypeToken()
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
