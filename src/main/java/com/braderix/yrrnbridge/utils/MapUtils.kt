/*
 * Turns JSON text, JSON objects, bridge maps and plain objects into HashMaps.
 * changeNativeMapToHashMap walks a bridge map recursively, but hands a "jsonparams" string to
 * fastJsonParseMap instead. responseToMap reads an object's fields by reflection and uses isJSON
 * and parseString to expand JSON text found in fields typed T.
 */
package com.braderix.yrrnbridge.utils

import com.facebook.react.bridge.NativeMap
import com.mivizo.logger.YRLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import org.json.JSONException
import org.json.JSONObject

object MapUtils {

    val TAG = this.javaClass.simpleName
    /**
     * 字符串转hashMap
     * @param [message]
     */
    private fun fastJsonParseMap(message: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()

        // The cast expects a JSON object at the top level. An array or a scalar fails the cast,
        // malformed text throws from the parser, and this method catches neither.
        val jsonObject = com.alibaba.fastjson.JSON.parse(message) as Map<String, Any>
        for (entry in jsonObject.entries) {
            map[entry.key] = entry.value
        }
        return map
    }

    /**
     * json转hashMap
     * @param [j]
     */
    @Throws(JSONException::class)
    fun JsonToMap(j: JSONObject): Map<String, Any> {
        // Only top-level entries are copied; nested JSONObject and JSONArray values are stored as
        // they are.
        val map = HashMap<String, Any>()
        val keys = j.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = j.get(key)
            map[key] = value
        }
        return map
    }

    /**
     * NativeMap 转hashMap
     * @param [map]
     */
    fun changeNativeMapToHashMap(map: com.facebook.react.bridge.ReadableMap): HashMap<String, Any> {

        val hashMap = HashMap<String, Any>()
        val iterator = map.entryIterator
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // A "jsonparams" string ends the walk. Its parsed content becomes the whole result,
            // and every other entry is dropped.
            if (entry.key == "jsonparams" && entry.value is String) {
                return fastJsonParseMap(entry.value as String)
            } else if (entry.value is NativeMap) {

                // Nested bridge maps become HashMaps recursively; any other value falls through to
                // the last branch unchanged.
                hashMap[entry.key] =
                    changeNativeMapToHashMap(entry.value as com.facebook.react.bridge.ReadableMap)
            } else if (entry.value is Number) {
                //数字需要转成int类型返回
                val numberText = entry.value.toString()
                // Whole numbers are narrowed by their text. For example, 3.0 prints as "3.0" and
                // is stored as the Int 3, while 2.5 is kept as it is.
                if (numberText.endsWith(".0") || numberText.endsWith(".00")) {
                    hashMap[entry.key] = (entry.value as Number).toInt()
                } else {
                    hashMap[entry.key] = entry.value
                }
            } else {
                hashMap[entry.key] = entry.value
            }
        }
        return hashMap
    }

    /**
     * 判断字符串是否为json数据
     */
    fun isJSON(content: String?): Boolean {
        // Null and blank input is rejected without parsing; otherwise any exception from the
        // parser means false.
        return if (null != content && content.trim().isNotEmpty()) {
            try {
                com.alibaba.fastjson.JSON.parse(content)
                true
            } catch (e: java.lang.Exception) {
                false
            }

        } else {
            false
        }
    }

    /**
     * Gson 解析 字符串 json转map
     * @param [str] 需要转换的json字符串
     */
    fun parseString(str: String): Any {
        // A successful parse returns a HashMap whose numbers Gson gives back as Double. A syntax
        // error returns the input string itself.
        return try {
            val gson = Gson()
            val type = object : TypeToken<HashMap<String, Any>>() {

            }.type
            gson.fromJson(str, type)
        } catch (e: JsonSyntaxException) {
            YRLog.e("jsonStrToMap", "jsonStrToMap----" + e.message)
            str
        }
    }

    /**
     * bean转map
     * @param [bean]
     */
    fun responseToMap(bean: Any): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val emMap = HashMap<String, Any>()
        // 得到类对象
        val userCla = bean.javaClass
        /* 得到类中的所有属性集合 */
        val fs = userCla.declaredFields
        // Only fields declared on the object's own class are read; a field that throws is logged
        // and skipped.
        for (field in fs) {
            try {
                field.isAccessible = true // 设置些属性是可以访问的
                val fieldName = field.name
                val fieldGenericType = field.genericType.toString()
                val value = field.get(bean)
                // If a field's generic type prints as "T", a null or empty string becomes the
                // shared emMap, JSON text is parsed, and any other value is kept.
                if ("T" == fieldGenericType) {
                    if (value == null) {
                        map[fieldName] = emMap
                    } else if (value is String) {
                        if (value.isEmpty()) {
                            map[fieldName] = emMap
                        } else {
                            if (isJSON(value)) {
                                map[fieldName] = parseString(value)
                            } else {
                                map[fieldName] = value
                            }

                        }
                    } else {
                        map[fieldName] = value
                    }

                } else {
                    map[fieldName] = value
                }
            } catch (e: Exception) {
                YRLog.e(TAG, e.toString())
            }

        }
        return map
    }
}
