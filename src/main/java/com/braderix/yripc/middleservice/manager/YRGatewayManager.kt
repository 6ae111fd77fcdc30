/*
 * Keeps an in-memory table of gateways keyed by uuid, with attribute maps as values, in the same
 * way as the device cache. Loading replaces entries per uuid, while saving inserts new uuids or
 * merges keys into the stored map. getAllGateways feeds the reconnect in
 * YRDeviceCacheManagerInitDataObserver.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper

/**
 * 缓存网关列表
 */
internal object YRGatewayManager {
    val instance: YRGatewayManager get() = this
    // 数据源
    private var gateways = mutableMapOf<String, Any>()

    // 添加
    fun putGateway(deviceId: String, valueMap: Any) {
        if (deviceId.isEmpty()) return
        gateways[deviceId] = valueMap
    }

    /**
     * 保存设备列表
     *
     * needClearAll 是否直接清空
     */
    fun loadGatewayList(dataList: List<Map<String, Any?>>?, needClearAll: Boolean) {
        if (needClearAll) {
            clear()
        }
        // Clearing happens before this check, so a null or empty list with needClearAll true still
        // empties the table.
        if (dataList.isNullOrEmpty()) return
        dataList.forEach { putGateway(DataFormatUtil.parseParamAsString(it, "uuid"), it) }
    }

    // 清空
    fun clear() {
        gateways.clear()
    }

    /**
     * 是否包含 ?
     */
    private fun containsGateway(deviceId: String): Boolean =
        deviceId.isNotEmpty() && gateways[deviceId] != null

    // id列表
    fun getGatewayIds(): MutableList<String> {
        return mutableListOf<String>().apply {
            gateways.forEach {
                // Collects each gateway's type, skipping values that are not maps.
                val model = (it.value as? Map<String, Any?>)?.let { device ->
                    YRDeviceAttrHelper.getType(device) }
                model?.let { model -> add(model) }
            }
        }
    }

    // 取出
    fun getGateway(deviceId: String): MutableMap<String, Any?>? {
        if (deviceId.isEmpty()) return null
        return if (containsGateway(deviceId)) gateways[deviceId]!! as MutableMap<String, Any?> else null
    }

    // 全部列表
    fun getAllGateways(): MutableList<Map<String, Any?>> = mutableListOf<Map<String, Any?>>().apply {
        gateways.forEach { add(it.value as Map<String, Any?>) }
    }

    // 移除
    fun removeGateway(deviceId: String) {
        if (containsGateway(deviceId)) {
            gateways.remove(deviceId)
        }
    }

    // 更新
    fun updateGateway(deviceId: String, valueMap: Map<String, Any?>?) {
        if (deviceId.isEmpty()) return
        if (valueMap.isNullOrEmpty()) return
        if (containsGateway(deviceId)) {
            val model = gateways[deviceId]!! as MutableMap<String, Any?>
            // Writes each key into the stored map in place, while unknown or empty ids and empty
            // maps change nothing.
            valueMap.forEach { model[it.key] = it.value }
            if (model.isNotEmpty()) {
                gateways[deviceId] = model
            }
        }
    }

    // 保存
    fun saveGateway(deviceId: String?, valueMap: Map<String, Any?>?) {
        if (deviceId.isNullOrEmpty() || valueMap.isNullOrEmpty()) return
        // Existing gateways are merged, and new ones are stored as the given map itself.
        if (containsGateway(deviceId)) {
            updateGateway(deviceId, valueMap)
        } else {
            putGateway(deviceId, valueMap)
        }
    }
}
