/*
 * Pulls a String entry out of a loosely typed map without throwing.
 */
package com.braderix.messagepush.push.utils

object MessagePushUtil {

    /**
     * 解析参数
     * @param params  待解析的参数集合
     * @param key  参数名
     * @return     返回结果
     */
    fun getStringParam(params: Map<String, Any?>?, key: String?): String {
        // Null params, a null or empty key, a missing key and a non-String value all give ""; for
        // example {"pushSchema": 5} returns "".
        if (params != null && key != null && key.isNotEmpty()) {
            try {
                var value = ""
                if (params.get(key) is String) {
                    value = params.get(key) as? String ?: ""
                }
                return value
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }
}
