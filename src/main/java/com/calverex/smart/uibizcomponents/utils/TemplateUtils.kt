package com.calverex.smart.uibizcomponents.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

/**
 * The template (style) number a UI component is drawn in: the number in its style in the app's template config
 * `ui_config.json` (the file FacadeUiConfigLoader reads), e.g. 6 for "style_6"; null when the app names none.
 */
object TemplateUtils {

    private const val NG_CONFIG_JSON = "ui_config.json"

    private var config: Map<String, String>? = null

    @JvmStatic
    fun getTemplateNo(context: Context, componentName: String?): Int? {
        val style = readConfig(context)[componentName] ?: return null
        return Regex("\\d+").find(style)?.value?.toIntOrNull()
    }

    private fun readConfig(context: Context): Map<String, String> {
        config?.let { return it }
        val read = try {
            context.assets.open(NG_CONFIG_JSON).bufferedReader().use {
                JSON.parseObject(it.readText(), object : TypeReference<Map<String, String>>() {})
            }
        } catch (e: Exception) {
            null
        } ?: emptyMap()
        config = read
        return read
    }
}
