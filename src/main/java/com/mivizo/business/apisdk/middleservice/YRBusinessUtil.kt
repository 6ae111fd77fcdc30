/*
 * Reads typed values out of middle-service parameter maps. Each getter looks up one key constant
 * from YRBusinessConstant through DataFormatUtil. parseParamForParamsGet also turns array or list
 * values into repeated query-string pairs for GET requests.
 */
package com.mivizo.business.apisdk.middleservice

import com.mivizo.base.utils.DataFormatUtil

object YRBusinessUtil {

    /**
     * For key "id" and values [1, 2, 3] this returns "1&id=2&id=3". The first value has no "id="
     * prefix. An empty key or an empty list returns "".
     */
    private fun convertQueryMapParamForList(key : String, paramList : List<Any?>) : String {
        if(key.isEmpty() || paramList.isEmpty()){
            return ""
        }
        val topSize = paramList.size
        val builder = StringBuilder()
        //第一个值不带"key="前缀
        for (index in 0 until topSize){
            if (index == 0){
                builder.append(DataFormatUtil.parseString(paramList[index]))
            }else{
                builder.append("&").append(key).append("=").append(DataFormatUtil.parseString(paramList[index]))
            }
        }
        return builder.toString()
    }

    fun parseParamForBaseUrl(params: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(params, YR_MIDDLE_SERVICE_PARAM_BASE_URL)
    }

    fun parseParamForDebug(params: Map<String, Any?>?):Boolean {
        return DataFormatUtil.parseParamAsBoolean(params, YR_MIDDLE_SERVICE_PARAM_DEBUG)
    }

    fun parseParamForHeaders(params: Map<String, Any?>?): MutableMap<String, String> {
        return DataFormatUtil.parseParamAsMap(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_HEADERS).toMutableMap() as MutableMap<String, String>
    }

    fun parseParamForHostTag(params: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_HOST_TAG)
    }

    fun parseParamForParams(params: Map<String, Any?>?): MutableMap<String, String> {
        return DataFormatUtil.parseParamAsMap(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_PARAMS).toMutableMap() as MutableMap<String, String>
    }

    fun parseParamForParamsGet(params: Map<String, Any?>?): MutableMap<String, String> {
        // A mutable copy, so the source map is left unchanged.
        var tempParams = DataFormatUtil.parseParamAsMap(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_PARAMS).toMutableMap()
        try {
            DataFormatUtil.parseParamAsMap(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_PARAMS).forEach {
                // Arrays are turned into lists and joined the same way lists are.
                if (it.value is Array<*>) {
                    tempParams[it.key] = convertQueryMapParamForList(it.key, (it.value as Array<*>).toList())
                }else if (it.value is List<*>) {
                    tempParams[it.key] = convertQueryMapParamForList(it.key, it.value as List<Any?>)
                }
            }
        }catch (e:Exception){
        }

        return tempParams as MutableMap<String, String>
    }

    fun parseParamForRequestVersion(params: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_VERSION)
    }

    fun parseParamForSignType(params: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_SIGN_TYPE)
    }

    /**
     * Reads the value under "timeout" as an Int.
     */
    fun parseParamForTimeout(params: Map<String, Any?>?): Int {
        return DataFormatUtil.parseParamAsInt(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_TIMEOUT)
    }

    fun parseParamForUrl(params: Map<String, Any?>?): String {
        return DataFormatUtil.parseParamAsString(params, YR_MIDDLE_SERVICE_PARAM_REQUEST_URL)
    }
}
