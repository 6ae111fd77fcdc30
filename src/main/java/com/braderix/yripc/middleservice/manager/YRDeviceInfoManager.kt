/*
 * Keeps an in-memory table of devices keyed by uuid, where each value is a map of that device's
 * attributes. Lists are loaded wholesale or saved item by item. When a uuid already exists, the
 * new keys are merged into its stored map, and a new uuid is inserted. Queries read this table and
 * cast the stored values to maps, and YRDeviceCacheManagerInitDataObserver takes the full list
 * through getAllDevices.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper

/**
 * 缓存设备列表
 */
internal object YRDeviceInfoManager {
    /**
     * Returns the object itself.
     */
    val instance: YRDeviceInfoManager get() = this
    // 设备
    private var devices = mutableMapOf<String, Any>()

    // 添加
    private fun putDevice(deviceId: String, valueMap: Any) {
        // Empty ids are dropped, so entries without a uuid never enter the table.
        if (deviceId.isEmpty()) return
        devices[deviceId] = valueMap
    }

    /**
     * 保存设备列表
     *
     * needClearAll 是否直接清空
     */
    fun loadDeviceList(dataList: List<Map<String, Any?>>?, needClearAll: Boolean) {
        if (needClearAll) {
            clear()
        }
        // Without clearing, a listed uuid replaces its stored map whole rather than merging into
        // it, and a null list changes nothing beyond the optional clear.
        dataList?.forEach { putDevice(DataFormatUtil.parseParamAsString(it, "uuid"), it) }
    }

    // 清空
    fun clear() {
        devices.clear()
    }

    /**
     * 根据网关uuid删除下属设备列表
     *
     * 1：未绑定网关
     */
    fun removeByUuid(pUuid: String) {
        val mappedDevice = mutableMapOf<String, Any>()
        devices.forEach { item ->
            val device = item.value as MutableMap<String, Any?>
            // Keeps a device unless its parent uuid matches pUuid ignoring case, and an empty
            // pUuid or "1" keeps every device, e.g. pUuid "G1" drops a device whose parent is
            // "g1".
            if (pUuid.isEmpty() || !YRDeviceAttrHelper.getPuuid(device)
                .equals(pUuid, true) || pUuid.equals("1", true)) {
                mappedDevice[item.key] = item.value
            }
        }
        devices = mappedDevice
    }

    // 是否包含
    fun containsDevice(deviceId: String): Boolean =
        deviceId.isNotEmpty() && devices.get(deviceId) != null

    // 取出
    fun getDevice(deviceId: String): MutableMap<String, Any?>? {
        if (deviceId.isEmpty()) return null
        return if (containsDevice(deviceId)) devices.get(deviceId)!! as MutableMap<String, Any?> else null
    }

    // 全部列表
    fun getAllDevices(): List<Map<String, Any?>> = mutableListOf<Map<String, Any?>>().apply {
        // The list is new, but its elements are the cached maps themselves.
        devices.forEach { add(it.value as Map<String, Any?>) }
    }

    // id列表
    fun getDeviceIds(): List<String> {
        return mutableListOf<String>().apply {
            devices.values.forEach {
                val device = it as? Map<String, Any?>
                // Collects each device's type rather than its key, and values that are not maps
                // are skipped.
                val model = device?.let { YRDeviceAttrHelper.getType(device) }
                model?.let { add(model) }
            }
        }
    }

    // 设备model
    fun getDeviceId(deviceId: String): String? {
        val device = getDevice(deviceId)
        // Returns the device type, or null for an empty id, a missing device or an empty attribute
        // map.
        return if (deviceId.isEmpty() || !containsDevice(deviceId) || device == null || device.isEmpty()) null
        else YRDeviceAttrHelper.getType(device)
    }

    /**
     * 是否在线 ?
     *
     * 1：在线
     */
    fun isOnline(deviceId: String): Boolean {
        val device = getDevice(deviceId)
        return deviceId.isNotEmpty() && containsDevice(deviceId) && device != null && YRDeviceAttrHelper.getOnlineType(device) == 1
    }

    /**
     * 设备当前状态
     *
     * -1 没找到
     */
    fun getStatus(deviceId: String): Int {
        val device = getDevice(deviceId)
        return if (device != null) {
            // Unknown devices give -1, and known ones give the raw online type, of which isOnline
            // treats 1 as online.
            YRDeviceAttrHelper.getOnlineType(device)
        } else {
            -1
        }
    }

    // 移除
    fun removeDevice(deviceId: String) {
        if (containsDevice(deviceId)) {
            devices.remove(deviceId)
        }
    }

    // 更新
    fun updateDevice(deviceId: String?, valueMap: Map<String, Any?>?) {
        if (deviceId.isNullOrEmpty() || valueMap.isNullOrEmpty()) return
        if (containsDevice(deviceId)) {
            val model = devices[deviceId]!! as MutableMap<String, Any?>
            // Merges key by key into the stored map, overwriting matching keys and writing null
            // values as given, while unknown ids are ignored.
            valueMap.forEach { model[it.key] = it.value }
            devices[deviceId] = model
        }
    }

    // 保存
    fun saveDevice(deviceId: String?, valueMap: Map<String, Any?>?) {
        if (deviceId.isNullOrEmpty() || valueMap.isNullOrEmpty()) return
        if (!containsDevice(deviceId)) {
            putDevice(deviceId, valueMap)
        } else {
            updateDevice(deviceId, valueMap)
        }
    }

    fun saveDeviceList(devices: List<Map<String, Any?>>?) {
        if (devices == null) return
        for (item in devices) {
            // Known uuids are merged from a mutable copy, everything else is inserted as is, and
            // putDevice drops items whose uuid is empty.
            if (item.let(YRDeviceAttrHelper::getUuid).isNotEmpty()) {
                if (containsDevice(item.let(YRDeviceAttrHelper::getUuid))) {
                    updateDevice(item.let(YRDeviceAttrHelper::getUuid), item.toMutableMap())
                    continue
                }
            }
            putDevice(item.let(YRDeviceAttrHelper::getUuid), item)
        }
    }
}
