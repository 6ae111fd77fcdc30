package com.braderix.xmessage.repository

import com.google.gson.reflect.TypeToken
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil

/**
 * The message module's cloud requests, sent through the business gateway
 * (`yrcx://yrbusiness/network/<get|post>`). Each answer reaches the caller as the gateway's answer
 * map: `httpCode`, `msg` and `data` (the cloud's own `{code, msg, data}` envelope). A request the
 * gateway could not make answers an empty map.
 */
object WebApi {

    fun requestGet(path: String, requestParams: Map<String, Any?>, callback: (Map<String, Any?>) -> Unit) {
        request("get", path, requestParams, callback)
    }

    fun requestPost(path: String, requestParams: Map<String, Any?>, callback: (Map<String, Any?>) -> Unit) {
        request("post", path, requestParams, callback)
    }

    private fun request(requestType: String, path: String, requestParams: Map<String, Any?>, callback: (Map<String, Any?>) -> Unit) {
        val params = mutableMapOf<String, Any?>(
            "signType" to "2",
            "hostTag" to "web_baseurl",
            "version" to "v2",
            "path" to path,
            "requestHeaders" to mapOf<String, String>(),
            "requestParam" to requestParams,
        )
        YRMiddleServiceManager.requestAsync("yrcx://yrbusiness/network/$requestType", params) { response ->
            val answer = if (response?.code == 1000) {
                JsonConvertUtil.convertData(DataFormatUtil.parseString(response.responsed), object : TypeToken<Map<String, Any?>>() {})
            } else {
                null
            }
            callback(answer ?: emptyMap())
        }
    }

    /** The gateway reached the cloud and the cloud answered HTTP 200. */
    fun isSuccessful(response: Map<String, Any?>?): Boolean =
        DataFormatUtil.parseParamAsDouble(response, "httpCode").toInt() == 200
}
