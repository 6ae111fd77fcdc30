/*
 * Turns JSON text, org.json objects and reflected beans into Kotlin maps or typed objects.
 * fastjson does the parsing and typed conversion, and Gson builds the map that parseString
 * returns. responseToMap is the main combined path: it reads each declared field of a bean by
 * reflection and, for fields declared as the type variable T, uses isJSON and then parseString to
 * expand JSON text into a nested map.
 */
package com.braderix.yripc.middleservice.helper

import com.alibaba.fastjson.JSON
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

object MapHelper {
    val TAG: String = MapHelper::class.java.simpleName

     @Throws(JSONException::class)
     fun  JsonToMap(j: JSONObject):Map<String, Any?>{
        val map = HashMap<String, Any?>()

        val iterator: Iterator<String> = j.keys()
        while (iterator.hasNext()) {
            val key: String = iterator.next()
            val value = j[key]
            map[key] = value
        }
        return map
    }


    /**
     * A null or empty input and a fastjson parse failure both return null, so callers cannot tell
     * them apart.
     */
    fun <T> convertData(json: String?, typeToken: TypeToken<T>): T? {
        if (json == null || json.isEmpty()) {
            return null
        }
        return try {
            JSON.parseObject(json, typeToken.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 通过 Fastjson 将 Json 字符串 转换为 Map
     */
    fun fastJsonParseMap(str: String): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // 最外层解析
        val json = JSON.parse(str)
        // The cast requires a top-level JSON object; if the text parses to an array or a scalar,
        // the cast throws out of this method.
        for ((key, value1) in (json as Map<String, Any?>).entries) {
            map[key] = value1
        }
        return map
    }

    /**
     * Returns true whenever fastjson parses the text without throwing; the parsed value is thrown
     * away.
     */
    fun isJSON(str: String?): Boolean {
        var flag = false
        try {
            JSON.parse(str)
            flag = true
        } catch (_: Exception) {
        }
        return flag
    }


    /**
     * On a Gson syntax error the error is logged and the input string itself is returned, so the
     * result is either a map or the original text.
     */
    fun parseString(str: String): Any {
        try {
            val gson = Gson()
            return gson.fromJson(str, object : TypeToken<HashMap<String, Any?>>() {}.type)

        } catch (e: JsonSyntaxException) {
            YRLog.error("jsonStrToMap", "jsonStrToMap----" + e.message)
        }
        return str
    }

    fun responseToMap(bean: Any): HashMap<String, Any?> {
        val bodyMap = hashMapOf<String, Any?>()
        val emptyDefMap = hashMapOf<String, Any>()
        val fields = bean::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                val key = field.name
                // genericType.toString() is "T" only for fields whose declared type is the bare
                // type variable T.
                val datatype = field.genericType.toString()
                val value = field[bean]

                // Fields of the generic type T: empty values become an empty map, JSON strings are expanded
                if ("T" == datatype) {
                    if (value == null) {
                        bodyMap[key] = emptyDefMap
                    } else if (value is String) {
                        if (value.isEmpty()) {
                            bodyMap[key] = emptyDefMap
                        } else if (isJSON(value)) {
                            bodyMap[key] = parseString(value)
                        } else {
                            bodyMap[key] = value
                        }
                    } else {
                        bodyMap[key] = value
                    }
                } else {
                    bodyMap[key] = value
                }
            } catch (e: Exception) {
                XLogHelper.error(TAG, "-->> responseToMap errorMsg:" + e.message)
            }
        }
        return bodyMap
    }



    /**
     * Works like the TypeToken overload, returning null for empty input or a failed parse, but
     * this one also prints the stack trace.
     */
    fun <T> convertData(json: String?, clazz: Class<T>): T? {
        if (json == null || json.isEmpty()) {
            return null
        }
        return try {
            JSON.parseObject(json, clazz)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

}
