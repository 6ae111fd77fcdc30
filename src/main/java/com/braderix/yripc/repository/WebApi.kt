package com.braderix.yripc.repository

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil

object WebApi {

    /**
     * Reads "httpCode" as a double and truncates it to Int, so both 200 and 200.0 pass, while any
     * other value such as 201 or 204 returns false.
     */
    fun checkRspIsSuccess(params: Map<String, Any?>): Boolean {
        return DataFormatUtil.parseParamAsDouble(params, "httpCode").toInt() == 200
    }

    fun requestAsync(
        requestType: String,
        signType: String, hostTag: String, version: String, path: String,
        requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        // These six keys are everything the network service receives from this object; headers
        // defaults to an empty map, so "requestHeaders" is present even when the caller passes
        // none.
        val requestConfigParams: MutableMap<String, Any?> = mutableMapOf()
        requestConfigParams["signType"] = signType
        requestConfigParams["hostTag"] = hostTag
        requestConfigParams["version"] = version
        requestConfigParams["path"] = path
        requestConfigParams["requestHeaders"] = headers
        requestConfigParams["requestParam"] = requestParams

        val requestUrl = "yrcx://yrbusiness/network/${requestType}"
        // The response is forwarded untouched, so reading its code and payload is left to the
        // caller's callback.
        YRMiddleServiceManager.requestAsync(requestUrl, requestConfigParams) {
            callback(it)
        }
    }

    fun requestGet(
        signType: String, hostTag: String, version: String, path: String,
        requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        requestAsync("get", signType, hostTag, version, path, requestParams, headers, callback)
    }

    fun requestPost(
        signType: String, hostTag: String, version: String, path: String,
        requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        requestAsync("post", signType, hostTag, version, path, requestParams, headers, callback)
    }

    /**
     * Fixed combination of signType "1", host tag "baseurl" and version "v2"; it is the only
     * helper here that targets "baseurl".
     */
    fun requestGetGlobal(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        val signType = "1"
        val hostTag =
            "baseurl"  // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("get", signType, hostTag, version, path, requestParams,headers,callback)
    }

    /**
     * Uses signType "2" with "web_baseurl"; requestGetSecret sends the same settings as a GET, and
     * requestGetSecretS3 differs from that only by the "s3_baseurl" host tag.
     */
    fun requestPostSecret(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        val signType = "2"
        val hostTag =
            "web_baseurl" // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("post", signType, hostTag, version, path, requestParams,headers,callback)
    }

    fun requestGetSecret(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        val signType = "2"
        val hostTag =
            "web_baseurl" // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("get", signType, hostTag, version, path, requestParams,headers,callback)
    }

    fun requestGetSecretS3(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        val signType = "2"
        val hostTag =
            "s3_baseurl" // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("get", signType, hostTag, version, path, requestParams,headers,callback)
    }

    /**
     * Same host and version as the Secret helpers but with signType "1"; requestPostNormal is its
     * POST counterpart.
     */
    fun requestGetNormal(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {

        val signType = "1"
        val hostTag =
            "web_baseurl"  // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("get", signType, hostTag, version, path, requestParams,headers,callback)
    }

    fun requestPostNormal(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        val signType = "1"
        val hostTag =
            "web_baseurl" // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("post", signType, hostTag, version, path, requestParams,headers,callback)
    }

    /**
     * The Auth pair pass the literal signType "auth" rather than a numeric string and route to
     * "iot_core_baseurl"; every helper in this object uses version "v2".
     */
    fun requestGetAuth(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {

        val signType = "auth"
        val hostTag =
            "iot_core_baseurl"   // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("get", signType, hostTag, version, path, requestParams,headers,callback)
    }

    fun requestPostAuth(
        path: String, requestParams: Map<String, Any?>, headers: Map<String, String> = mapOf(),
        callback: (response: YRMiddleServiceResponse<Any?>) -> Unit
    ) {
        val signType = "auth"
        val hostTag =
            "iot_core_baseurl"  // 可填写：web_baseurl、iot_core_baseurl、s3_baseurl、baseurl
        val version = "v2"

        requestAsync("post", signType, hostTag, version, path, requestParams,headers,callback)
    }
}
