/*
 * Wraps two session endpoints; each posts the caller's params and hands back the response body as
 * a map. Only code 1000 yields data, and any other code, or a body that converts to null, gives
 * the callback an empty map.
 */
package com.braderix.webrtc.repository

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.reflect.TypeToken

object WebRtcApi {
    fun refreshVideoSession(requestParams: Map<String, Any?>, callback: (Map<String, Any?>) -> Unit) {
        WebApi.post("webrtcsession/user/refresh", requestParams) {
            val result = mutableMapOf<String, Any?>()
            if (it.code == 1000) {
                // The raw responsed value is turned into a string and parsed with a Gson type
                // token into a map.
                JsonConvertUtil.convertData(DataFormatUtil.parseString(it.responsed), object : TypeToken<Map<String, Any?>>() {})?.let { data ->
                    result.putAll(data)
                }
            }
            callback(result)
        }
    }

    fun videoCall(requestParams: Map<String, Any?>, callback: (Map<String, Any?>) -> Unit) {
        WebApi.post("webrtcsession/user/videocall", requestParams) {
            val result = mutableMapOf<String, Any?>()
            // Same handling as refreshVideoSession; only the endpoint path differs.
            if (it.code == 1000) {
                JsonConvertUtil.convertData(DataFormatUtil.parseString(it.responsed), object : TypeToken<Map<String, Any?>>() {})?.let { data ->
                    result.putAll(data)
                }
            }
            callback(result)
        }
    }
}
