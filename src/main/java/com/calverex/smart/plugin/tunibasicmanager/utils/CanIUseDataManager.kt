/*
 * Checks whether a nested key path exists in a plugin's JSON capability file from assets, and
 * splits a bundled kit list into basic-kit plugins and the other kits. Both data sets are read
 * from assets on first use and cached in this object's fields. initData fills both caches ahead of
 * time. canUseFunction looks up a plugin's raw JSON text in the cache, checkFunctionEnable parses
 * it, and checkKeyRecursive walks the key path one level per call.
 */
package com.calverex.smart.plugin.tunibasicmanager.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.KitInfoBean
import com.calverex.smart.plugin.tunibasicmanager.bean.kit.PluginInfoBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object CanIUseDataManager {

    private const val PLUGIN_CONFIG_DIR = "thing_uni_plugins"
    private const val TTT_GROUP_CONFIG_JSON = "thing_ttt_kit_config.json"

    /**
     * Raw text of the kit config asset; getKitInfo reads the file again only while this is empty.
     */
    private var tttKitConfigJson = ""

    /**
     * Maps a plugin name (file name without ".json") to the raw JSON text of that file.
     */
    private val pluginJsonMap = ConcurrentHashMap<String, String>(4)

    /**
     * Cached result of getKitInfo: the plugins of the basic kits, and the other kits keyed by
     * normalized name.
     */
    private var kitInfoPair: Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String, KitInfoBean>> = Pair(ArrayList(), ConcurrentHashMap())

    /**
     * Normalized kit names whose plugins are flattened into the list instead of being kept as
     * kits.
     */
    private val BASIC_KIT_LIST = mutableListOf("base", "biz", "mini")

    /**
     * 检测目标参数是否存在
     * @param schemaList 目标参数的键路径
     * @param moduleNameJson 模块参数
     */
    private fun checkFunctionEnable(
        schemaList: List<String>,
        moduleNameJson: String?
    ): Boolean {
        // A null text means the plugin had no cached file, so the answer is false.
        if ((moduleNameJson == null) || schemaList.isEmpty()) return false
        try {
            // Any exception from parsing or from the recursive walk falls into the catch, and the
            // result is false.
            JSON.parseObject(moduleNameJson)?.let { jsonObject ->
                return checkKeyRecursive(jsonObject, schemaList, 0)
            } ?: return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun checkKeyRecursive(
        jsonObject: JSONObject,
        schemaList: List<String>,
        level: Int
    ): Boolean {
        // Example: path ["camera", "zoom"] on {"camera":{"zoom":null}} gives true. Level 0 finds
        // camera and descends; level 1 finds zoom and, being last, returns true without reading
        // its value.
        val containsKey = jsonObject.containsKey(schemaList[level])
        if (!containsKey) return false

        if (level == schemaList.size - 1) {
            return true
        }

        // An intermediate key must hold an object; a null here stops the walk with false.
        val next = jsonObject.getJSONObject(schemaList[level])
        return next != null && checkKeyRecursive(next, schemaList, level + 1)
    }

    /**
     * 获取 assets 本地的功能列表信息
     */
    private fun getPluginInfo(context: Context, fileName: String): String {
        try {
            // Lines are joined with no separator, so the returned text has no line breaks. An
            // IOException, such as a missing asset, gives an empty string.
            BufferedReader(InputStreamReader(context.assets.open(fileName))).use { bufferedReader ->
                val stringBuilder = StringBuilder()
                var line: String? = ""
                while (null != line) {
                    stringBuilder.append(line)
                    line = bufferedReader.readLine()
                }
                return stringBuilder.toString()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取 assets 下面的所有插件配置项信息
     */
    private fun getPluginJsonMap(context: Context): ConcurrentHashMap<String, String> {
        // A scan runs only when the cache is fully empty, so existing entries are not refreshed
        // here.
        if (pluginJsonMap.isEmpty()) {
            val list: Array<String>? = context.assets.list(PLUGIN_CONFIG_DIR)
            if (!list.isNullOrEmpty()) {
                for (pluginName in list) {
                    // Example: asset "camera.json" is stored under key "camera".
                    pluginJsonMap.put(pluginName.replace(".json", ""), getPluginInfo(context, "${PLUGIN_CONFIG_DIR}/${pluginName}"))
                }
            }
        }
        return pluginJsonMap
    }

    /**
     * 检测目标参数是否存在
     * @param schemaList 目标参数的键路径
     * @param pluginName 指定的插件名，为空时检查 pluginList 中的所有插件
     * @param pluginList 候选插件列表
     */
    @Throws(IOException::class)
    fun canUseFunction(
        context: Context,
        schemaList: List<String>,
        pluginName: String,
        pluginList: List<String>
    ): Boolean {
        // ifEmpty returns the cache when it has entries; otherwise getPluginJsonMap fills that
        // same map from assets.
        val jsonMap = pluginJsonMap.ifEmpty {
            getPluginJsonMap(context)
        }
        try {
            // A named plugin is checked alone. An empty name checks each listed plugin in order
            // and stops at the first one that has the path; listed names with no cached file are
            // skipped.
            return if (pluginName.isNotEmpty()) {
                // 判断是否属于该模块
                if (jsonMap.containsKey(pluginName)) {
                    checkFunctionEnable(schemaList, jsonMap[pluginName])
                } else {
                    false
                }
            } else {
                for (pluginInfo in pluginList) {
                    if (jsonMap[pluginInfo] != null) {
                        if (checkFunctionEnable(schemaList, jsonMap[pluginInfo])) return true
                    }
                }
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取 kit 包相关信息
     */
    fun getKitInfo(context: Context): Pair<ArrayList<PluginInfoBean>, ConcurrentHashMap<String, KitInfoBean>> {
        // The cache is rebuilt when either half is empty, so a config with no basic kits, or only
        // basic kits, is parsed again on every call.
        if (kitInfoPair.first.isEmpty() || kitInfoPair.second.isEmpty()) {
            if (TextUtils.isEmpty(tttKitConfigJson)) {
                tttKitConfigJson = getPluginInfo(context, TTT_GROUP_CONFIG_JSON)
            }
            val parseArray = JSON.parseArray(tttKitConfigJson, KitInfoBean::class.java)

            val kitInfoMap = ConcurrentHashMap<String, KitInfoBean>(4)
            val pluginInfoList = ArrayList<PluginInfoBean>()

            parseArray?.let {
                for (bean in it) {
                    // Example: "BaseKit" becomes "base" and its plugins go to the list, while
                    // "CameraKit" becomes "camera" and is stored under that key. A later bean with
                    // the same name replaces the earlier one.
                    val name = bean.name.lowercase(Locale.getDefault()).replace("kit", "")
                    if (BASIC_KIT_LIST.contains(name)) {
                        if (null != bean.plugins && bean.plugins.size > 0) {
                            for (pluginInfo in bean.plugins) {
                                pluginInfoList.add(pluginInfo)
                            }
                        }
                    } else {
                        kitInfoMap[name] = bean
                    }
                }
            }

            kitInfoPair = Pair(pluginInfoList, kitInfoMap)
        }
        return kitInfoPair
    }

    /**
     * Reloads every plugin file and overwrites existing entries, even when the map already holds
     * data.
     */
    fun initData(context: Context) {
        kitInfoPair = getKitInfo(context)
        val list = context.assets.list(PLUGIN_CONFIG_DIR)
        if (!list.isNullOrEmpty()) {
            for (pluginName in list) {
                pluginJsonMap[pluginName.replace(".json", "")] = getPluginInfo(context, "${PLUGIN_CONFIG_DIR}/${pluginName}")
            }
        }
    }
}
