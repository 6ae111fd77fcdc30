/*
 * Rewrites translation JSON for language debug mode by tagging debug-marked strings with product
 * details. i18nProcess parses the input and looks up the product's ui id once through fetchUiid.
 * It then walks the object tree; each string ending in SUFFIX whose key after the last "|||" is
 * plain text gets that key replaced by a JSON object holding pid, uiId and langId. isI18NDebug
 * reports whether the language debug service exists and is in debug mode.
 */
package com.calverex.smart.panel.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import com.calverex.smart.interior.api.IThingDevicePlugin

object RNI18nDebugUtils {

    private fun fetchUiid(pid: String?): String? {
        if (pid == null || pid.isEmpty()) {
            return null
        }
        val thingDevicePlugin = PluginManager.service(
            IThingDevicePlugin::class.java
        )
        val thingDeviceData = thingDevicePlugin?.getThingDeviceDataInstance()
        val productBean = thingDeviceData?.getProductBean(pid)
        val uiInfo = productBean?.uiInfo
        val ui = uiInfo?.ui
        // The ui value is cut at its first underscore, and a value without "_" is returned whole.
        // If any step of the lookup gives null, the result is null.
        return ui?.split("_")?.get(0)
    }

    private fun process(value: String?, pid: String?, uiid: String?): String {
        if (value == null || value.isEmpty()) {
            return value.orEmpty()
        }
        val tmp: String = if (value.endsWith(SUFFIX)) {
            // Example: "Hello|||key1||_" gives n = "key1" and becomes
            // "Hello|||{...,"langId":"key1"}||_". Without "|||", n is empty and the value is kept.
            // A value whose n already looks like a braced JSON object is also kept as is.
            val n: String = value.substringAfterLast("|||", "").substringBefore(SUFFIX, "")
            if (n.isEmpty() || (n.startsWith("{") && n.endsWith("}"))) {
                value
            } else {
                val jsonObject = JSONObject()
                if (!pid.isNullOrEmpty()) {
                    jsonObject["pid"] = pid
                }
                if (!uiid.isNullOrEmpty()) {
                    jsonObject["uiId"] = uiid
                }
                jsonObject["langId"] = n
                val json = jsonObject.toJSONString()
                value.substringBeforeLast("|||", "") + "|||" + json + SUFFIX
            }
        } else {
            value
        }
        return tmp
    }

    fun i18nProcess(i18nData: String?, pid: String?): String? {
        val uiid = fetchUiid(pid)
        return i18nData?.let { i18nProcess(JSON.parseObject(it), pid, uiid).toJSONString() }
    }

    private fun i18nProcess(i18nData: JSONObject?, pid: String?, uiid: String?): JSONObject {
        if (i18nData == null || i18nData.isEmpty()) {
            return JSONObject()
        }
        val jsonObject = JSONObject()
        for ((key, value1) in i18nData) {
            val value: Any? = value1
            // Only strings and nested objects are copied, so numbers, arrays and other values are
            // left out of the result.
            when (value) {
                is String -> {
                    jsonObject[key] = process(value, pid, uiid)
                }

                is JSONObject -> {
                    jsonObject[key] = i18nProcess(value, pid, uiid)
                }
            }
        }

        return jsonObject
    }

    private const val SUFFIX = "||_"
    fun isI18NDebug(): Boolean {
        val debugStatus = MicroServiceManager.getInstance().findServiceByInterface<AbsLanguageDebugStatusService>(
            AbsLanguageDebugStatusService::class.java.name
        )
        return (debugStatus != null && debugStatus.isDebugMode)
    }
}
