/*
 * Turns a URL's query parameters into a map. Each value is decoded, and values that look like JSON
 * objects or arrays are parsed. Strings of the form "$key" are then swapped for entries of a
 * dictionary the caller supplies. parseUrlParams drives this for each parameter. parseJson does
 * the parsing, and replaceContentPlaceholders walks the result recursively, producing a Map for a
 * JSONObject and a List for a JSONArray. The dictionary is only read.
 */
package com.braderix.xplayer.advertisement.helper

import android.net.Uri
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

object YRURLQParameterProcessorHelper {

    fun parseUrlParams(url: String, paramsMap: Map<String, Any?>?): Map<String, Any> {

        // With no dictionary, an empty map is returned even when the URL has parameters.
        if (paramsMap.isNullOrEmpty()) {
            return emptyMap()
        }

        val finalParams = mutableMapOf<String, Any>()
        val uri = Uri.parse(url)

        val queryParameters = uri.queryParameterNames
        if (queryParameters.isNullOrEmpty()) {
            return emptyMap()
        }

        for (name in queryParameters) {
            val rawValueWithPlusSigns = uri.getQueryParameter(name) ?: continue
            // Uri.getQueryParameter leaves '+' as is, so a second decode turns "a+b" into "a b". A
            // malformed escape such as "100%" throws, and then only '+' is replaced.
            val rawValue = try {
                URLDecoder.decode(rawValueWithPlusSigns, "UTF-8")
            } catch (e: IllegalArgumentException) {
                rawValueWithPlusSigns.replace('+', ' ')
            }

            var parsedValue: Any? = rawValue

            try {
                when {
                    // A value starting with a quote, or malformed JSON such as "{abc", makes
                    // parseJson return null. It then falls back to plain-string replacement and
                    // stays unchanged unless it starts with "$".
                    rawValue.startsWith("{") || rawValue.startsWith("[") || rawValue.startsWith("\"") -> { // JSON string detection
                        val jsonObject = parseJson(rawValue)
                        parsedValue = jsonObject?.let { obj ->
                            replaceContentPlaceholders(obj, paramsMap)
                        } ?: replaceContentPlaceholders(parsedValue, paramsMap)
                    }
                    else -> { // Handle non-JSON and potentially malformed parameters
                        parsedValue = replaceContentPlaceholders(parsedValue, paramsMap)
                    }
                }
            } catch (e: Exception) {
                // Fall back to treating the decoded value as a plain string
                parsedValue = replaceContentPlaceholders(parsedValue, paramsMap)
            }

            parsedValue?.let { finalParams[name] = it }
        }

        return finalParams
    }


    /**
     * Only whole-string placeholders are replaced. With dictionary {name: "Tom"}, "$name" becomes
     * "Tom", while "Hi $name" stays unchanged. An absent key, or one mapped to null, keeps "$name"
     * and prints a warning.
     */
    fun replaceContentPlaceholders(value: Any?, contentDictionary: Map<String, Any?>): Any? {
        return when (value) {
            is String -> {
                if (value.startsWith("$")) {
                    val key = value.substring(1)
                    contentDictionary[key] ?: run {
                        println("Warning: Content key '$key' not found in content dictionary.")
                        value // Keep the placeholder
                    }
                } else {
                    value // String is not a placeholder
                }
            }
            is JSONObject -> {
                // Recursing into nested objects and arrays replaces placeholders at any depth.
                val newMap = mutableMapOf<String, Any>()
                value.keys().forEach { key ->
                    val newValue = replaceContentPlaceholders(value.get(key), contentDictionary)
                    newValue?.let { newMap[key] = it }
                }
                newMap
            }
            is JSONArray -> {
                val newList = mutableListOf<Any>()
                for (i in 0 until value.length()) {
                    val newValue = replaceContentPlaceholders(value[i], contentDictionary)
                    newValue?.let { newList.add(it) }
                }
                newList
            }
            else -> value // Other types are not strings
        }
    }

    /**
     * The input is trimmed first. Only text starting with { or [ is parsed. Anything else, or
     * invalid JSON, yields null, and parse exceptions are swallowed.
     */
    fun parseJson(jsonString: String): Any? {
        val trimmed = jsonString.trim()
        try {
            if (trimmed.startsWith("{")) {
                return JSONObject(trimmed)
            } else if (trimmed.startsWith("[")) {
                return JSONArray(trimmed)
            }
        } catch (e: Exception) {
            // JSON parsing failed
        }
        return null
    }
}
