/*
 * Routes HTTP requests through the middle service rather than calling the network directly.
 * requestNetwork packs sign type, host tag, API version, path, headers and parameters into one
 * map. It posts that map asynchronously to a route named after the request type. Each response is
 * logged at debug level, then handed to the caller's callback. The remaining helpers read the code
 * and data out of a response map. getResponseDataMap parses the payload as JSON and extracts its
 * "data" map only when the middle-service code is 1000.
 */
package com.braderix.yrapputil.web

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken

object WebApi {
    public fun requestGet(hostTag:String, path:String, requestParams: Map<String, Any>, headers: Map<String, String> = mapOf(), callback:((YRMiddleServiceResponse<*>)-> Unit)) {
        return requestNetwork("get", "1", hostTag, "v2", path, requestParams, headers, callback)
    }

    public fun requestWebGet(path:String, requestParams: Map<String, Any>, headers: Map<String, String> = mapOf(), callback:((YRMiddleServiceResponse<*>)-> Unit)) {
        // Uses sign type 2 and the fixed web_baseurl host tag, unlike requestGet with sign type 1
        // and a caller-chosen host.
        return requestNetwork("get", "2", "web_baseurl", "v2", path, requestParams, headers, callback)
    }

    /**
     * 网络请求，支持异步请求
     */
    fun requestNetwork(requestType: String, signType: String, hostTag:String, version: String, path: String,
                               requestParams: Map<String, Any>,headers: Map<String, String>, callback:(YRMiddleServiceResponse<*>)-> Unit) {
        val map = mutableMapOf<String, Any>()
        map["signType"] = signType
        map["hostTag"] = hostTag
        map["version"] = version
        map["path"] = path
        map["requestHeaders"] = headers
        map["requestParam"] = requestParams
        YRMiddleServiceManager.requestAsync("yrcx://yrbusiness/network/$requestType", map) {
            logAndInvoke(callback, it)
        }
    }

    private fun logAndInvoke(callback: (YRMiddleServiceResponse<*>) -> Unit, it: YRMiddleServiceResponse<*>) {
        YRLog.d(WebApi::class.java.name, "-->> debug WebApi requestAsync code ${it.code} response ${it.responsed} ")
        callback.invoke(it)
    }

    public fun getCode(dataMap: Map<String, Any?>?): Int {
        // The code is parsed as a double and then truncated, so a JSON number such as 200.0
        // becomes 200.
        return DataFormatUtil.parseParamAsDouble(dataMap, "code").toInt()
    }

   public fun getData(dataMap: Map<String, Any?>?): Any? {
        return try {
            dataMap?.get("data")
        } catch (ignored: java.lang.Exception) {
            null
        }
    }

    fun getResponseDataMap(response: YRMiddleServiceResponse<*>): Map<String, Any?>? {
        return if (response.code == 1000) {
            // Yields null if the JSON conversion yields null; otherwise it returns the nested
            // "data" value as a map, whatever code sits inside the payload.
            JsonConvertUtil.convertData(DataFormatUtil.parseString(response.responsed), object : TypeToken<Map<String, Any?>>() {})?.let {
                DataFormatUtil.parseParamAsMap(it, "data")
            }
        }else{
            null
        }
    }
}
