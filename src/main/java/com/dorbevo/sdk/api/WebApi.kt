/*
 * Builds requests for an asynchronous middle-service network route and hands each reply back to a
 * caller's callback. Every public helper fixes the request type, sign type, host tag and the "v2"
 * version, then delegates to sendRequest. sendRequest packs those values with the path, params and
 * headers into one map and calls YRMiddleServiceManager.requestAsync. The reply passes through
 * handleResponse, which logs it and then invokes the caller's callback. No state is kept between
 * calls, so the helpers can be called in any order.
 */
package com.dorbevo.sdk.api

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.logger.YRLog

object WebApi {

    /**
     * Logs the reply's code and raw body before forwarding it, so every helper's result is traced
     * in one place; the callback receives the same response object unchanged.
     */
    private fun handleResponse(
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
        response: YRMiddleServiceResponse<Any>,
    ) {
        YRLog.d("WebApi") { "-->> debug WebApi requestAsync code ${response.code} response ${response.responsed} " }
        callback(response)
    }

    fun sendRequest(
        requestType: String,
        signType: String,
        hostTag: String,
        version: String,
        path: String,
        requestParams: Map<String, Any>,
        headers: Map<String, String>,
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
    ) {
        // toMutableMap builds a new map with nullable Any values, so the request map does not
        // share the caller's header map.
        val requestHeaders = headers.toMutableMap<String, Any?>()
        // The middle service reads these keys by name; note that the params go under
        // "requestParam" in the singular, while the argument is named requestParams.
        val requestData = mutableMapOf<String, Any?>()
        requestData["signType"] = signType
        requestData["hostTag"] = hostTag
        requestData["version"] = version
        requestData["path"] = path
        requestData["requestHeaders"] = requestHeaders
        requestData["requestParam"] = requestParams
        // requestType is appended to the route, so "get" ends the route in "network/get"; the
        // reply is cast to YRMiddleServiceResponse<Any> without a runtime check before it is
        // handled.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/$requestType",
            requestData,
        ) { response ->
            @Suppress("UNCHECKED_CAST")
            handleResponse(callback, response as YRMiddleServiceResponse<Any>)
        }
    }

    /**
     * GET with sign type "1" against host tag "baseurl"; this is the only helper using that host
     * tag.
     */
    fun getBase(
        path: String,
        requestParams: Map<String, Any>,
        headers: Map<String, String>,
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
    ) {
        sendRequest(
            requestType = "get",
            signType = "1",
            hostTag = "baseurl",
            version = "v2",
            path = path,
            requestParams = requestParams,
            headers = headers,
            callback = callback,
        )
    }

    /**
     * GET with sign type "1" against host tag "web_baseurl".
     */
    fun getWeb(
        path: String,
        requestParams: Map<String, Any>,
        headers: Map<String, String>,
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
    ) {
        sendRequest(
            requestType = "get",
            signType = "1",
            hostTag = "web_baseurl",
            version = "v2",
            path = path,
            requestParams = requestParams,
            headers = headers,
            callback = callback,
        )
    }

    /**
     * Identical to getWeb except that it passes sign type "2".
     */
    fun getWebSigned(
        path: String,
        requestParams: Map<String, Any>,
        headers: Map<String, String>,
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
    ) {
        sendRequest(
            requestType = "get",
            signType = "2",
            hostTag = "web_baseurl",
            version = "v2",
            path = path,
            requestParams = requestParams,
            headers = headers,
            callback = callback,
        )
    }

    /**
     * GET with sign type "2" against host tag "s3_baseurl".
     */
    fun getS3(
        path: String,
        requestParams: Map<String, Any>,
        headers: Map<String, String>,
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
    ) {
        sendRequest(
            requestType = "get",
            signType = "2",
            hostTag = "s3_baseurl",
            version = "v2",
            path = path,
            requestParams = requestParams,
            headers = headers,
            callback = callback,
        )
    }

    /**
     * POST with sign type "1" against host tag "web_baseurl".
     */
    fun postWeb(
        path: String,
        requestParams: Map<String, Any>,
        headers: Map<String, String>,
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
    ) {
        sendRequest(
            requestType = "post",
            signType = "1",
            hostTag = "web_baseurl",
            version = "v2",
            path = path,
            requestParams = requestParams,
            headers = headers,
            callback = callback,
        )
    }

    /**
     * Identical to postWeb except that it passes sign type "2".
     */
    fun postWebSigned(
        path: String,
        requestParams: Map<String, Any>,
        headers: Map<String, String>,
        callback: (response: YRMiddleServiceResponse<Any>) -> Unit,
    ) {
        sendRequest(
            requestType = "post",
            signType = "2",
            hostTag = "web_baseurl",
            version = "v2",
            path = path,
            requestParams = requestParams,
            headers = headers,
            callback = callback,
        )
    }
}
