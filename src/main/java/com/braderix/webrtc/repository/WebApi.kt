/*
 * Sends business HTTP requests by packing path, headers, signing and host options into one
 * parameter map and handing it to the middle-service manager at a network URI. post fixes the
 * signing type, host strategy and version, and every response is logged before it reaches the
 * caller's callback.
 */
package com.braderix.webrtc.repository

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog

object WebApi {
    private fun handleResponse(
        callback: (YRMiddleServiceResponse<*>) -> Unit,
        it: YRMiddleServiceResponse<*>,
    ) {
        YRLog.log(javaClass.name, "-->> debug WebApi requestAsync code ${it.code} response ${it.responsed} ")
        callback(it)
    }

    fun sendRequest(
        requestType: String,
        signType: String,
        hostTag: String,
        version: String,
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, Any?>,
        callback: (YRMiddleServiceResponse<*>) -> Unit
    ) {
        mutableMapOf<String, Any?>().apply {
            put("signType", signType)  // 签名类型
            put("hostTag", hostTag)  // 获取域名使用哪个策略，要配合 signType 使用
            put("version", version)  // 生成签名时需要的版本号
            put("path", path)  // 请求的数据的路径
            put("requestHeaders", headers)  // 附加的 Header
            put("requestParam", requestParams)  // 真正请求的接口数据
        }.also {
            // The request type, such as "post", is appended as the last URI segment, so it selects
            // the network route.
            YRMiddleServiceManager.requestAsync("${YRCX_URI_NETWORK}/$requestType", it) { response ->
                handleResponse(callback, response)
            }
        }
    }

    fun post(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, Any?> = emptyMap(),
        callback: (YRMiddleServiceResponse<*>) -> Unit
    ) {
        sendRequest("post", "2", "web_baseurl", "v2", path, requestParams, headers, callback)
    }

    fun isHttpOk(params: Map<String, Any?>): Boolean {
        // The httpCode value is parsed as a double and then truncated, so 200.0 or 200.7 both
        // pass.
        val httpCode = DataFormatUtil.parseParamAsDouble(params, "httpCode").toInt()
        return httpCode == 200
    }
}
