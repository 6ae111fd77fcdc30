/*
 * Sends requests through a middle-service network layer. Every request method funnels into
 * requestAsync, which packs signing type, host tag, API version, path, headers and parameters into
 * one map and dispatches it through YRMiddleServiceManager under a deeplink naming the HTTP
 * method. The Get and Post wrappers fix the method, and the Auth, Secret, SecretS3 and NoneFull
 * variants also fix signType, hostTag and version. Responses arrive asynchronously through the
 * caller's callback, and checkRspIsSuccess can then test a response parameter map for HTTP 200.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog

object WebApi {

    fun checkRspIsSuccess(params: Map<String, Any?>): Boolean {
        // httpCode is parsed as a double and then truncated to Int, so 200.0 becomes 200 and
        // passes, and 200.5 also truncates to 200 and passes.
        val httpCode = DataFormatUtil.parseParamAsDouble(params, PARAM_KEY_HTTP_CODE).toInt()
        return httpCode == REQ_HTTP_CODE_SUCCESS
    }

    fun requestAsync(
        requestType: String,
        signType: String,
        hostTag: String,
        version: String,
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // headers and requestParams are stored as nested map values under their own keys rather
        // than merged into the top level of this map.
        val params = mutableMapOf<String, Any?>(
            ("signType") to signType,
            ("hostTag") to hostTag,
            ("version") to version,
            ("path") to path,
            ("requestHeaders") to headers,
            ("requestParam") to requestParams,
        )
        val deeplink =
            "yrcx://yrbusiness/network/${requestType}"
        YRMiddleServiceManager.requestAsync(deeplink, params) {
            YRLog.d(javaClass.name, "-->> debug WebApi requestAsync code ${it.code} response ${it.responsed} ")
            // The cast to YRMiddleServiceResponse<Any> is unchecked because of generic erasure, so
            // the payload type is not verified here and callers must inspect the response contents
            // themselves.
            callback.invoke(it as YRMiddleServiceResponse<Any>)
        }
    }

    /**
     * Thin wrapper that fixes requestType to "get" and leaves signing, host tag and version to the
     * caller.
     */
    fun requestGet(
        signType: String,
        hostTag: String,
        version: String,
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        requestAsync(
            "get",
            signType,
            hostTag,
            version,
            path,
            requestParams,
            headers,
            callback
        )
    }


    //用登录的accessToken请求
    fun requestGetAuth(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // signType "auth" against the "iot_core_baseurl" host tag, API version v2.
        requestAsync(
            "get",
            "auth",
            "iot_core_baseurl",
            "v2",
            path,
            requestParams,
            headers,
            callback
        )
    }

    fun requestGetNoneFull(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // Same as the other GET wrappers but with signType "0", hostTag left as an empty string,
        // and version v2.
        requestAsync(
            "get",
            "0",
            "",
            "v2",
            path,
            requestParams,
            headers,
            callback
        )
    }


    fun requestGetSecret(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // signType "2" with the "web_baseurl" host tag; requestPostSecret pairs the same signing
        // and host for POST.
        requestAsync(
            "get",
            "2",
            "web_baseurl",
            "v2",
            path,
            requestParams,
            headers,
            callback
        )
    }

    fun requestGetSecretS3(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // Differs from requestGetSecret only in the host tag, which is "s3_baseurl" instead of
        // "web_baseurl".
        requestAsync(
            "get",
            "2",
            "s3_baseurl",
            "v2",
            path,
            requestParams,
            headers,
            callback
        )
    }

    fun requestPost(
        signType: String,
        hostTag: String,
        version: String,
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // POST counterpart of requestGet: fixes requestType to "post" and forwards everything else
        // unchanged.
        requestAsync(
            "post",
            signType,
            hostTag,
            version,
            path,
            requestParams,
            headers,
            callback
        )
    }

    //用登录的accessToken请求
    fun requestPostAuth(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // Same signType, host tag and version as requestGetAuth, sent as POST.
        requestAsync(
            "post",
            "auth",
            "iot_core_baseurl",
            "v2",
            path,
            requestParams,
            headers,
            callback
        )
    }

    fun requestPostSecret(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        callback: (YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // POST form of requestGetSecret: signType "2", host tag "web_baseurl", version v2.
        requestAsync(
            "post",
            "2",
            "web_baseurl",
            "v2",
            path,
            requestParams,
            headers,
            callback
        )
    }
}
