/*
 * Loads device configuration through a synchronous middle-service request and keeps the entries in
 * one shared in-memory list. initConfigure fetches the response, turns it into JSON and parses it
 * as a map. It then replaces the list with that map's values. Lookups search the list by type,
 * exact match first, then case-insensitive prefix.
 */
package com.braderix.yrxmultilive.bean

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.TAG
import com.google.gson.reflect.TypeToken

object YRDeviceConfigureHelper {
    private val deviceConfigureList = mutableListOf<YRDeviceConfigureModel>()

    /**
     * Map keys are dropped. An empty string or a null or empty parsed map keeps the previous list.
     */
    private fun prepareDeviceConfigureData(jsonData: String) {
        if (jsonData.isEmpty()) {
            return
        }
        val map = JsonConvertUtil.convertData<Map<String, YRDeviceConfigureModel>>(
            jsonData,
            object : TypeToken<Map<String, YRDeviceConfigureModel>>() {})

        if (!map.isNullOrEmpty()) {
            val entryList: Collection<YRDeviceConfigureModel> = map.map { it.value }
            deviceConfigureList.clear()
            deviceConfigureList.addAll(entryList)
        }
    }

    fun findDeviceConfigureByModel(model: String): YRDeviceConfigureModel? {
        if (model.isEmpty()) {
            return null
        }
        val result = deviceConfigureList.find { it.type == model }
        if (result != null) {
            return result
        }

        // Fall back to a case-insensitive prefix match on the configured type
        if (deviceConfigureList.firstOrNull { it.type.startsWith(model, true) } != null) {
            // Example: model "abc" picks type "ABCD" when no type equals "abc". The first such
            // entry in list order wins.
            return deviceConfigureList.first { it.type.startsWith(model, true) }
        }

        return null
    }

    fun getDeviceConfigure(): String {
        // 调注册服务 获取设备配置, 同步方法
        val requestResult = YRMiddleServiceManager.request("yrcx://yripc/getdeviceconfig", mapOf())
        requestResult?.apply {
            if (requestResult.code == 1000) {
                XLogHelper.e(
                    TAG,
                    "-->> getDeviceConfigure ${JsonConvertUtil.convertToJson(requestResult.responsed)}",
                )
            }
        }

        // The response is converted whatever the code is; code 1000 only decides whether it is
        // logged.
        return JsonConvertUtil.convertToJson(requestResult.responsed) ?: ""
    }

    fun initConfigure() {
        prepareDeviceConfigureData(
            getDeviceConfigure()
        )
    }

}
