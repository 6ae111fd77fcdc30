/*
 * Builds response maps with the keys state, msg and data; a missing payload falls back to one
 * shared empty map, and error responses use state -1001.
 */
package com.mivizo.base.middleservice

/**
 * des 用于返回结果的构建
 */
object ResponseData {
    val ERROR_CODE = -1001
    val emptyHashMap = HashMap<String, Any>()
    val OKDATA_HADER_JSON: String = "{\"state\":1000, \"msg\":\"\", \"data\":%s}"

    /**
     * @param code   返回的数据code
     */
    fun data(code: Int, msg: String, data: Any?): HashMap<String, Any> {
        val res = HashMap<String, Any>()
        res["state"] = code
        res["msg"] = msg
        // Null data is replaced because the map's value type is non-null Any, so data is never
        // null, and every null-data response holds the same emptyHashMap instance.
        if (data == null) {
            res["data"] = emptyHashMap
        } else {
            res["data"] = data
        }
        return res
    }


    fun errorData(msg: String): HashMap<String, Any> {
        val res = HashMap<String, Any>()
        res["state"] = ERROR_CODE
        res["msg"] = msg
        res["data"] = emptyHashMap
        return res
    }

    fun okData(data: Any?): HashMap<String, Any> {
        val res = HashMap<String, Any>()
        res["state"] = 1000
        res["msg"] = "ok"
        if (data == null) {
            res["data"] = emptyHashMap
        } else {
            res["data"] = data
        }
        return res
    }
}
