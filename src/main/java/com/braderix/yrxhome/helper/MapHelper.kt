/*
 * Converts between JSON text, org.json objects, parsed maps and objects read by reflection.
 * fastjson backs convertData, fastJsonParseMap and isJSON, while Gson backs parseString.
 * responseToMap builds on isJSON and parseString to expand JSON strings held in generic fields.
 * Most methods swallow parse errors and return null, false or the input string instead of
 * throwing.
 */
package com.braderix.yrxhome.helper

import com.alibaba.fastjson.JSON
import com.mivizo.logger.YRLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

object MapHelper {

    val TAG = MapHelper::class.java.simpleName

    /**
     * JSONObject转Map
     */
    @Throws(JSONException::class)
    fun JsonToMap(j: JSONObject): Map<String, Any> {
        // The copy is shallow, so nested values stay as the org.json objects that JSONObject.get
        // returned.
        val retMap = HashMap<String, Any>()
        val keys = j.keys()
        while (keys.hasNext()) {
            var key = keys.next() as String
            retMap.put(key, j.get(key))
        }
        return retMap
    }

    /**
     * 此方法 解决泛型转换 需要指定泛型时无法根据类型进行 泛型转换的问题
     * eg:  val testBean = MapHelper.convertData(data,object:TypeToken<TestBean>(){})
     * 此时testBean 的类型 是TestBean 类型
     */
    fun <T> convertData(json: String?, typeToken: TypeToken<T>): T? {
        // Null or empty input returns null without parsing; parse failures are also swallowed
        // silently, unlike the Class overload, which prints them.
        var bean: T? = null
        try {
            if (json != null && json.isNotEmpty()) {
                bean = JSON.parseObject(json, typeToken.type)
            }
        } catch (e: Exception) {
        }
        return bean
    }

    fun <T> convertData(json: String?, clazz: Class<T>): T? {
        var bean: T? = null
        try {
            if (json != null && json.isNotEmpty()) {
                bean = JSON.parseObject(json, clazz)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bean
    }

    fun fastJsonParseMap(str: String): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        // The cast only holds when the top level is an object; a top-level array or scalar makes
        // it throw.
        val jsonObject = JSON.parse(str) as Map<String, Any>
        for ((key, value) in jsonObject) {
            map[key] = value
        }
        return map
    }
    //判断是否是json
    fun isJSON(str: String?): Boolean {
        var isJSON = false
        try {
            JSON.parse(str)
            isJSON = true
        } catch (e: Exception) {
        }
        return isJSON
    }


    /**
     * Returns a HashMap when Gson can read the text as an object, otherwise the original string.
     * Gson turns numbers into Double, so an object whose key a holds 1 becomes a map with a = 1.0.
     */
    fun parseString(str: String): Any {
        var map: Any
        try {
            map = Gson().fromJson<HashMap<String, Any>>(
                str,
                object : TypeToken<HashMap<String, Any>>() {
                }.type
            )
        } catch (e: JsonSyntaxException) {
            YRLog.e("jsonStrToMap", "jsonStrToMap----" + e.message)
            map = str
        }
        return map
    }

    fun responseToMap(bean: Any): HashMap<String, Any> {
        val resultMap = HashMap<String, Any>()
        // This one empty map instance is shared by every field in the result that gets it.
        val nullValueMap = HashMap<String, Any>()//因为泛型是空
        // Only the fields declared on the bean's own class are read, not inherited ones.
        val fields = bean.javaClass.declaredFields
        for (tempField in fields) {
            try {
                tempField.isAccessible = true//设置是否允许访问,不是修改
                val k = tempField.name
                val gen = tempField.genericType.toString()
                val v = tempField.get(bean)
                // Only fields typed by a type variable named T get special handling: null or an
                // empty string becomes the empty map, and JSON text is parsed. All other fields
                // are copied as they are, nulls included.
                if ("T" == gen) {
                    if (v == null) {
                        resultMap[k] = nullValueMap
                    } else if (v is String) {
                        when {
                            v.toString().isEmpty() -> resultMap[k] = nullValueMap
                            isJSON(v) -> {
                                resultMap[k] = parseString(v)
                            }
                            else -> resultMap[k] = v
                        }
                    } else {
                        resultMap[k] = v
                    }
                } else {
                    resultMap[k] = v
                }
            } catch (e: Exception) {
                YRLog.e(TAG, "$e?.toString()")
            }
        }
        return resultMap
    }
}
