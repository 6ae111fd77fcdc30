/*
 * Keeps device settings in memory, keyed by device id. The first update for an id stores a mutable
 * copy, and later updates merge into it key by key, so new values overwrite old ones while keys
 * absent from the update survive. Empty ids are ignored throughout.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil

/**
 * 管理器类，用于存储设备ID和对应的设置信息。
 */
object YRSettingInfoManager {
    val instance: YRSettingInfoManager get() = this
    // 存储设备ID和设置信息的映射
    private var settingInfoMap = mutableMapOf<String, Map<String, Any?>>()

    /**
     * 更新指定设备的设置信息，已存在时合并。
     *
     * @param deviceId 设备的唯一标识符
     * @param value 设备的设置信息
     */
    fun updateSettingInfo(deviceId: String, value: Map<String, Any?>) {
        if (deviceId.isEmpty()) return

        if(!containsDevice(deviceId) ){
            // The first value is stored as a mutable copy, so later merges can write into it.
            settingInfoMap[deviceId] = value.toMutableMap()
        } else {
            mergeDeviceSettingInfo(deviceId, value)
        }
    }

    // 按 uuid 逐个保存设置信息
    fun saveSettingInfoList(deviceInfoList: List<Map<String, Any?>>) {
        if (deviceInfoList.isEmpty()) return

        // Each map is stored under its own "uuid" value, and that "uuid" key is kept inside the
        // stored map. Maps without a uuid are skipped.
        deviceInfoList.forEach { settingInfo ->
            val deviceId = DataFormatUtil.parseParamAsString(settingInfo, "uuid")
            if(deviceId.isNotEmpty()) {
                updateSettingInfo(deviceId, settingInfo)
            }
        }
    }

    /**
     * 清除存储的设备信息。
     */
    fun clear() {
        settingInfoMap.clear()
    }

    /**
     * 检查指定的设备ID是否存在。
     *
     * @param deviceId 设备的唯一标识符
     * @return 如果设备ID存在，则返回true，否则返回false
     */
    fun containsDevice(deviceId: String): Boolean {
        if(deviceId.isEmpty()) return false
        return settingInfoMap[deviceId] != null
    }

    /**
     * 根据设备ID获取设置信息。
     *
     * @param deviceId 设备的唯一标识符
     * @return 返回对应设备ID的设置信息，如果设备ID不存在或信息不是可变Map，则返回null
     */
    fun getDeviceSettingInfo(deviceId: String): MutableMap<String, Any?>? {
        if (deviceId.isEmpty() || !containsDevice(deviceId)) return null
        // Returns the stored map itself, not a copy, so changes made by the caller alter the
        // cached settings.
        return settingInfoMap[deviceId] as? MutableMap<String, Any?>
    }

    /**
     * 从存储中移除指定的设备ID及其设置信息。
     *
     * @param deviceId 设备的唯一标识符
     */
    fun removeDevice(deviceId: String) {
        // An empty or unknown id leaves the map untouched.
        if (containsDevice(deviceId)) {
            settingInfoMap.remove(deviceId)
        }
    }

    // 将新的设置项合并到已有的设置信息中，已有信息不是可变Map时重新创建
    fun mergeDeviceSettingInfo(deviceId: String, valueMap: Map<String, Any?>?) {
        if (deviceId.isEmpty() || valueMap.isNullOrEmpty()) return


        // The merge writes into the existing map in place. For example, old {a:1, b:2} merged with
        // {b:3, c:4} gives {a:1, b:3, c:4}. For an unknown id a fresh map is created, so this also
        // works as an insert.
        val oldValue = settingInfoMap[deviceId] as? MutableMap<String, Any?>

        val newValue = (oldValue ?: mutableMapOf()).apply {
            valueMap.forEach { (key, value) ->
                this[key] = value
            }
        }
        if(newValue.isNotEmpty()) {
            settingInfoMap[deviceId] = newValue
        }
    }
}
