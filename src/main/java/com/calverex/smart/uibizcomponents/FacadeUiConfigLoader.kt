/*
 * Produces a map from component name to style string by combining two asset JSON files, an
 * optional debug preview, a debug selection and an external service hook. init must run before
 * isUnSpecifiedStyleComp can return true, because init is the only code that fills the set of
 * components whose style value is empty. readCustomConfigUniversal uses the debug selection when
 * one exists and otherwise falls back to readCustomConfig; it then lets AbsUiBizCmpService replace
 * the result. Both results are cached in object fields, and no shown code clears them, so a
 * preview set after the first read is not seen.
 */
package com.calverex.smart.uibizcomponents

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.uibizcomponents.api.UiConfigDebugService
import com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.HashMap

object FacadeUiConfigLoader {
    /**
     * Application context
     */
    private var mContext: Application? = null

    /**
     * store All biz component style config info
     */
    private var universalComponentsStyle: Map<String, String>? = null

    /**
     * Template style config
     */
    private var componentsStyle: Map<String, String>? = null

    /**
     * Components whose style value is null or empty
     */
    private var unSpecifiedStyleComponents: MutableSet<String>? = null

    /**
     * style config folder in assets
     */
    private const val UI_CONFIG_PATH = "ui_style_config"

    /**
     * default style file path
     */
    private val DEFAULT_CONFIG_JSON = "${UI_CONFIG_PATH}${File.separator}ui_config_default.json"

    /**
     * template style json
     */
    private const val NG_CONFIG_JSON = "ui_config.json"

    /**
     * get style json content
     */
    private fun getConfigFromAssetsFile(context: Context, fileName: String): Map<String, String> {
        // This empty map is returned only when opening or reading the asset throws IOException,
        // for example when the file is missing.
        val result = HashMap<String, String>()
        val assetManager = context.assets
        var reader: JSONReader? = null
        try {
            val inputStream = assetManager.open(fileName)
            reader = JSONReader(
                    InputStreamReader(
                        inputStream,
                        StandardCharsets.UTF_8
                    )
                )
            // The asset must be a single JSON object whose values are strings; the finally block
            // still runs before this return completes.
            val hashMap: Map<String, String> = reader.readObject(
                object : TypeReference<Map<String, String>>() {}
            )
            return hashMap
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // reader stays null when assetManager.open throws, hence the safe call; any
                // failure while closing is swallowed.
                reader?.close()
            } catch (ignored: Exception) {
            }
        }
        return result
    }

    @JvmStatic
    fun init(context: Application?) {
        // A null context leaves all state unset, so isUnSpecifiedStyleComp keeps returning false.
        if (context == null) {
            return
        }
        this.mContext = context

        // After the first call this returns the cached map, so a repeated init scans the same
        // entries again; the set keeps each key only once.
        universalComponentsStyle = this.readCustomConfigUniversal(context)
        universalComponentsStyle?.let {
            for ((key, value) in it) {
                // Values come from JSON parsing, so a null can appear despite the declared type;
                // for {"weather":"","homeNav":"a"} only weather is recorded.
                val isValueNullOrEmpty = value == null || value.isEmpty()
                if (isValueNullOrEmpty) {
                    unSpecifiedStyleComponents = unSpecifiedStyleComponents ?: mutableSetOf()
                    unSpecifiedStyleComponents?.add(key)
                }

            }
        }
    }

    @JvmStatic
    fun isUnSpecifiedStyleComp(componentName: String?): Boolean {
        return unSpecifiedStyleComponents?.contains(componentName)?:false
    }

    /**
     * for template.
     */
    @JvmStatic
    fun readCustomConfig(context: Context): Map<String, String> {
        //The cache is not empty and will not be read again.
        componentsStyle?.let { return it }
        // getIdentifier returns 0 when the app defines no bool resource with this name, and
        // reading then proceeds as if templates were supported.
        val identifier = context.resources.getIdentifier(
            "is_support_template",
            "bool",
            context.packageName
        )
        if (identifier != 0 && !context.resources.getBoolean(identifier)) {
            LogUtil.w(
                "FacadeUiConfigLoader",
                "is_support_template is false, can't read ui_config.json and $DEFAULT_CONFIG_JSON! return empty map."
            )
            // The empty map is cached, so later calls return immediately without checking the
            // resource again.
            componentsStyle = emptyMap()
            return emptyMap()
        }
        // A missing asset gives an empty map rather than an exception.
        var backupConfig = getConfigFromAssetsFile(context, NG_CONFIG_JSON).toMutableMap()
        val defaultConfig = getConfigFromAssetsFile(context, DEFAULT_CONFIG_JSON).toMutableMap()

        val debugService: AbsUiComponentsService? = MicroContext.findServiceByInterface(
                AbsUiComponentsService::class.java.name
        )
        // A non-empty preview string from the debug service overrides the matching keys from
        // ui_config.json, and it is applied before the merge below.
        if (!TextUtils.isEmpty(debugService?.previewUIConfig)) {
            val previewMap = JSON.parseObject(debugService?.previewUIConfig, object: TypeReference<Map<String, String>>(){})
            previewMap.let {
                if (it.isNullOrEmpty()) {
                    return@let
                }
                backupConfig.putAll(it)
            }
        }

        // Merge rule: an empty ui_config gives the defaults; a smaller one overlays its entries
        // onto the defaults; an equal or larger one is used alone. For example, 3 entries against
        // 5 defaults give 5 keys with 3 overridden, while 6 entries against 5 defaults give only
        // those 6, even if a default key is absent.
        backupConfig = (if (backupConfig.isNullOrEmpty()) {
            defaultConfig
        } else {
            //ui_config.json file and ui_config_default.json are two files, merge it
            if (backupConfig.size < defaultConfig.size) {
                for ((key, value) in backupConfig.entries) {
                    defaultConfig[key] = value
                }
                defaultConfig
            } else {
                backupConfig
            }
        })

        //Cache the merged result
        componentsStyle = backupConfig
        return backupConfig
    }

    /**
     * for Universal template.
     */
    @JvmStatic
    fun readCustomConfigUniversal(context: Context): Map<String, String>? {
        //The cache is not empty and will not be read again.
        universalComponentsStyle?.let { return it }

        //Preview mode
        val debugService: UiConfigDebugService? = MicroContext.findServiceByInterface(
            UiConfigDebugService::class.java.name
        )
        val impl: AbsUiBizCmpService? = MicroContext.findServiceByInterface(
            AbsUiBizCmpService::class.java.name
        )
        // A non-empty debug selection replaces the template config entirely, skipping
        // readCustomConfig and its caching.
        val debugSelectMap: Map<String, String>? = debugService?.debugSelectNoCache
        //Without a debug selection, read the template config
        val backupConfig: Map<String, String> = if (debugSelectMap.isNullOrEmpty()) {
            readCustomConfig(context)
        } else {
            debugSelectMap
        }

        //The service is empty and the default result is directly returned.
        if (impl == null) {
            return backupConfig
        }

        // The service receives the chosen config and may return null, in which case the unmodified
        // config is returned.
        val allCustomData = impl.getAllTemplateCustomConfig(backupConfig)

        return allCustomData ?: backupConfig
    }
}
