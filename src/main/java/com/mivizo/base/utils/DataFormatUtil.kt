package com.mivizo.base.utils

import kotlin.math.abs

/**
 * Reads loosely typed values, such as the maps that middle-service requests carry or that Gson
 * parses (where every JSON number is a Double). A missing or unreadable value gives the type's
 * empty value ("", 0, false, an empty map) instead of null or an exception.
 */
object DataFormatUtil {

    /**
     * A whole Double or Float (as Gson reads every JSON number) is written without its fraction,
     * so 1000.0 gives "1000"; a map or a collection is written as JSON.
     */
    fun parseString(value: Any?): String = when {
        value == null -> ""
        (value is Double || value is Float) && (value as Number).toDouble().let { it % 1.0 == 0.0 && abs(it) < 1e15 } ->
            value.toLong().toString()
        value is Map<*, *> || value is Collection<*> -> JsonConvertUtil.convertToJson(value) ?: ""
        else -> value.toString()
    }

    /** A number or numeric string as a Long (a fraction is dropped); anything else gives 0. */
    fun parseLong(value: Any?): Long = when (value) {
        is Number -> value.toLong()
        is String -> value.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: 0L
        else -> 0L
    }

    fun parseFloat(value: Any?): Float = parseDouble(value).toFloat()

    fun parseDouble(value: Any?): Double = when (value) {
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    /**
     * true for true, for "true" in any case and for a non-zero number or numeric string.
     */
    /** A number or numeric string truncated toward zero; 0 for anything else. */
    fun parseInt(value: Any?): Int = parseDouble(value).toInt()

    fun parseBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toDouble() != 0.0
        is String -> value.trim().equals("true", true) || (value.trim().toDoubleOrNull() ?: 0.0) != 0.0
        else -> false
    }

    fun parseParamAsString(map: Map<*, *>?, key: String): String = parseString(map?.get(key))

    /** Numbers are truncated toward zero, so 200.0 and "200.9" both give 200. */
    fun parseParamAsInt(map: Map<*, *>?, key: String): Int = parseParamAsNumber(map, key).toInt()

    fun parseParamAsLong(map: Map<*, *>?, key: String): Long = parseParamAsNumber(map, key).toLong()

    fun parseParamAsDouble(map: Map<*, *>?, key: String): Double = parseDouble(map?.get(key))

    fun parseParamAsFloat(map: Map<*, *>?, key: String): Float = parseDouble(map?.get(key)).toFloat()

    /** The list itself when the value is a list; otherwise an empty list. Elements are not converted. */
    @Suppress("UNCHECKED_CAST")
    fun <T> parseParamAsList(map: Map<*, *>?, key: String): List<T> =
        map?.get(key) as? List<T> ?: emptyList()

    fun parseParamAsBoolean(map: Map<*, *>?, key: String): Boolean = parseBoolean(map?.get(key))

    /** The value itself when it is a number; a numeric string is read as a Long or a Double. */
    fun parseParamAsNumber(map: Map<*, *>?, key: String): Number = when (val value = map?.get(key)) {
        is Number -> value
        is String -> value.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull() ?: 0 }
        else -> 0
    }

    /** The nested map itself (not a copy) when the value is a map; otherwise an empty map. */
    @Suppress("UNCHECKED_CAST")
    fun parseParamAsMap(map: Map<*, *>?, key: String): Map<String, Any?> =
        map?.get(key) as? Map<String, Any?> ?: emptyMap()

    /** [parseParamAsLong] on this map. */
    @JvmName("parseParamAsLongOf")
    fun Map<*, *>.parseParamAsLong(key: String): Long = parseParamAsLong(this, key)

    /** The member forms above on a (nullable) receiver map: `map.parseParamAsInt(key)` (player callers). */
    @JvmName("parseParamAsStringOf")
    fun Map<*, *>?.parseParamAsString(key: String): String = parseParamAsString(this, key)

    @JvmName("parseParamAsIntOf")
    fun Map<*, *>?.parseParamAsInt(key: String): Int = parseParamAsInt(this, key)

    @JvmName("parseParamAsBooleanOf")
    fun Map<*, *>?.parseParamAsBoolean(key: String): Boolean = parseParamAsBoolean(this, key)

    @JvmName("parseParamAsMapOf")
    fun Map<*, *>?.parseParamAsMap(key: String): Map<String, Any?> = parseParamAsMap(this, key)

    @JvmName("parseParamAsListOf")
    fun <T> Map<*, *>?.parseParamAsList(key: String): List<T> = parseParamAsList(this, key)
}
