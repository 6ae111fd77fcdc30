/*
 * Wraps the shared Gson instance so parsing and serializing never throw: null or empty input and
 * any exception give null. The reified overload builds a TypeToken at the call site, so generic
 * targets such as lists keep their element type.
 */
package com.mivizo.base.utils

import com.google.gson.reflect.TypeToken

object JsonConvertUtil {
    fun <T> convertData(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null

        return try {
            GsonInstance.getInstance().gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> convertToJson(target: T?): String? {
        if (target == null) return null

        return try {
            GsonInstance.getInstance().gson.toJson(target)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Needed for generic targets, where a Class alone loses the type arguments.
     */
    fun <T> convertData(json: String?, typeToken: TypeToken<T>): T? {
        if (json.isNullOrEmpty()) return null

        return try {
            GsonInstance.getInstance().gson.fromJson(json, typeToken.type)
        } catch (e: Exception) {
            null
        }
    }

    /** The same as the TypeToken form, for a target type known where it is called. */
    inline fun <reified T> convertData(json: String?): T? = convertData(json, object : TypeToken<T>() {})
}
