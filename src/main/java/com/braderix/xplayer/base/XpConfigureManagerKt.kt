/*
 * Extension functions on XpConfigureManager that keep per-id flags and per-device settings in its
 * stored properties and its kv store. The add/remove helpers for msg, device and user ids each
 * read a string-set property, copy it into a mutable set, change it and assign the new set back.
 * Device info is a two-level map kept as JSON in deviceConfigureCache; play modes are a JSON map
 * kept in kv under a key prefixed with getSdkGrantedToken(). Every read parses the stored JSON
 * again, and every write serializes the whole map, so nothing is cached between calls.
 */
package com.braderix.xplayer.base

import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Empty ids are ignored, and an id already in the set returns early, so the property is only
 * assigned when the set actually grows.
 */
fun XpConfigureManager.addMsgId(
    msgId: String,
) {
    if (msgId.isNotEmpty()) {
        val cacheSet = openCallingMsgIdList
        if (cacheSet != null && cacheSet.contains(msgId)) {
            return
        }
        // The stored set is copied rather than mutated, and the new set is assigned back so the
        // change goes through the property's setter.
        val set = (openCallingMsgIdList ?: setOf()).toMutableSet()
        set.add(msgId)
        openCallingMsgIdList = set
    }
}

fun XpConfigureManager.addDeviceId(
    deviceId: String,
) {
    if (deviceId.isNotEmpty()) {
        val cacheSet = openPlaybackRecordList
        if (cacheSet != null && cacheSet.contains(deviceId)) {
            return
        }
        val set = (openPlaybackRecordList ?: setOf()).toMutableSet()
        set.add(deviceId)
        openPlaybackRecordList = set
    }
}

fun XpConfigureManager.addUserId(
    userId: String,
) {
    if (userId.isNotEmpty()) {
        val cacheSet = playbackGuideList
        if (cacheSet != null && cacheSet.contains(userId)) {
            return
        }
        val set = (playbackGuideList ?: setOf()).toMutableSet()
        set.add(userId)
        playbackGuideList = set
    }
}

fun XpConfigureManager.isMsgIdAdded(
    msgId: String,
): Boolean {
    // An empty id always answers false, even if the set happened to contain an empty string.
    return msgId.isNotEmpty() && (openCallingMsgIdList?.contains(msgId) ?: false)
}

fun XpConfigureManager.isUserIdAdded(
    userId: String,
): Boolean {
    return userId.isNotEmpty() && (playbackGuideList?.contains(userId) ?: false)
}

fun XpConfigureManager.isDeviceIdAdded(
    deviceId: String,
): Boolean {
    return deviceId.isNotEmpty() && (openPlaybackRecordList?.contains(deviceId) ?: false)
}

/**
 * The whole device-info JSON is parsed on each call; callers get null whenever the conversion
 * yields null.
 */
fun XpConfigureManager.loadDeviceInfoMap(): Map<String, Map<String, Any>>? {
    return JsonConvertUtil.convertData(
        deviceConfigureCache, object : TypeToken<Map<String, Map<String, Any>>>() {}
    )
}

/**
 * 读取指定设备 ID 存储的设备信息
 *
 * @param deviceId 设备ID
 * @return 设备存储配置信息（可选类型）
 */
fun XpConfigureManager.getDeviceInfo(
    deviceId: String,
): Map<String, Any>? {
    if (deviceId.isEmpty()) {
        return null
    }
    // Null covers both cases: no stored map at all, or no entry for this device.
    return loadDeviceInfoMap()?.get(deviceId)
}

/**
 * 移除指定设备 ID 存储的设备信息
 *
 * @param deviceId 设备 ID
 */
fun XpConfigureManager.removeDeviceInfo(
    deviceId: String,
) {
    if (deviceId.isEmpty()) {
        return
    }
    // The map is written back only when the device was present, so removing an unknown id leaves
    // the stored JSON untouched.
    val map = loadDeviceInfoMap()?.toMutableMap()
    if (map?.containsKey(deviceId) == true) {
        map.remove(deviceId)
        deviceConfigureCache = JsonConvertUtil.convertToJson(map)
    }
}

fun XpConfigureManager.addIgnoredDevice(
    deviceId: String,
) {
    if (deviceId.isNotEmpty()) {
        val cacheDeviceIdSet = waveoutAutoOnList
        if (cacheDeviceIdSet != null && cacheDeviceIdSet.contains(deviceId)) {
            return
        }
        val set = (waveoutAutoOnList ?: setOf()).toMutableSet()
        set.add(deviceId)
        waveoutAutoOnList = set
    }
}

/**
 * As with pinned devices, nothing is assigned unless the id is currently in the set.
 */
fun XpConfigureManager.removeIgnoredDevice(
    deviceId: String,
) {
    if (deviceId.isNotEmpty()) {
        val cacheDeviceIdSet = waveoutAutoOnList
        if (cacheDeviceIdSet != null && cacheDeviceIdSet.contains(deviceId)) {
            val set = (waveoutAutoOnList ?: setOf()).toMutableSet()
            set.remove(deviceId)
            waveoutAutoOnList = set
        }
    }
}

fun XpConfigureManager.isIgnoredDevice(
    deviceId: String,
): Boolean {
    return deviceId.isNotEmpty() && (waveoutAutoOnList?.contains(deviceId) ?: false)
}

fun XpConfigureManager.addHiddenDevice(
    deviceId: String,
) {
    if (deviceId.isNotEmpty()) {
        val cacheDeviceIdSet = waveoutAutoOnClickList
        if (cacheDeviceIdSet != null && cacheDeviceIdSet.contains(deviceId)) {
            return
        }
        val set = (waveoutAutoOnClickList ?: setOf()).toMutableSet()
        set.add(deviceId)
        waveoutAutoOnClickList = set
    }
}

fun XpConfigureManager.isHiddenDevice(
    deviceId: String,
): Boolean {
    return deviceId.isNotEmpty() && (waveoutAutoOnClickList?.contains(deviceId) ?: false)
}

fun XpConfigureManager.addPinnedDevice(
    deviceId: String,
) {
    if (deviceId.isNotEmpty()) {
        val cacheDeviceIdSet = waveoutAutoOnPlaybackList
        if (cacheDeviceIdSet != null && cacheDeviceIdSet.contains(deviceId)) {
            return
        }
        val set = (waveoutAutoOnPlaybackList ?: setOf()).toMutableSet()
        set.add(deviceId)
        waveoutAutoOnPlaybackList = set
    }
}

fun XpConfigureManager.removePinnedDevice(
    deviceId: String,
) {
    if (deviceId.isNotEmpty()) {
        val cacheDeviceIdSet = waveoutAutoOnPlaybackList
        if (cacheDeviceIdSet != null && cacheDeviceIdSet.contains(deviceId)) {
            val set = (waveoutAutoOnPlaybackList ?: setOf()).toMutableSet()
            set.remove(deviceId)
            waveoutAutoOnPlaybackList = set
        }
    }
}

fun XpConfigureManager.isPinnedDevice(
    deviceId: String,
): Boolean {
    return deviceId.isNotEmpty() && (waveoutAutoOnPlaybackList?.contains(deviceId) ?: false)
}

/**
 * The stored key is userId and deviceId joined with no separator, so user "ab" with device "c" and
 * user "a" with device "bc" both give "abc".
 */
fun XpConfigureManager.addUserDeviceKey(
    userId: String,
    deviceId: String,
) {
    if (userId.isNotEmpty()) {
        if (deviceId.isNotEmpty()) {
            val cacheDeviceIdSet = sdCardAbnormal
            if (cacheDeviceIdSet != null && cacheDeviceIdSet.contains("${userId}${deviceId}")) {
                return
            }
            val set = (sdCardAbnormal ?: setOf()).toMutableSet()
            set.add("${userId}${deviceId}")
            sdCardAbnormal = set
        }
    }
}

fun XpConfigureManager.isUserDeviceKeyAdded(
    userId: String,
    deviceId: String,
): Boolean {
    // Only deviceId is checked for emptiness; with an empty userId the lookup key is deviceId
    // alone.
    return deviceId.isNotEmpty() && (sdCardAbnormal?.contains("${userId}${deviceId}") ?: false)
}

fun XpConfigureManager.hasDevicePlayConfig(
    deviceId: String,
): Boolean {
    if (deviceId.isEmpty()) return false
    // Each call reloads and parses the play-mode map from kv.
    return loadDevicePlayConfigs().containsKey(deviceId)
}

fun XpConfigureManager.getPlayMode(
    deviceId: String,
): Int? {
    if (deviceId.isEmpty()) return null
    return loadDevicePlayConfigs()[deviceId]?.playMode
}

fun XpConfigureManager.getPlayBackMode(
    deviceId: String,
): Int? {
    if (deviceId.isEmpty()) return null
    return loadDevicePlayConfigs()[deviceId]?.playBackMode
}

fun XpConfigureManager.saveDevicePlayMode(
    deviceId: String,
    playMode: Int,
    playBackMode: Int,
) {
    if (deviceId.isEmpty()) return
    val map = loadDevicePlayConfigs().toMutableMap()
    // Both modes are replaced together; an existing entry for the device is overwritten, not
    // merged.
    map[deviceId] = DevicePlayConfig(playMode, playBackMode)
    // Prefixing with getSdkGrantedToken() gives each token its own play-mode map, so the same
    // device can hold different modes under different tokens.
    kv.encode("${getSdkGrantedToken()}device_play_mode_map", Gson().toJson(map))
}

private fun XpConfigureManager.loadDevicePlayConfigs(): Map<String, DevicePlayConfig> {
    val json = kv.decodeString("${getSdkGrantedToken()}device_play_mode_map", "")
    // A missing or empty stored value means no configs.
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        // A null parse result and a thrown exception both become an empty map, so unreadable JSON
        // reads as no configs and the next save replaces it.
        Gson().fromJson(json, object : TypeToken<Map<String, DevicePlayConfig>>() {}.type)
            ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }
}

/**
 * 存储指定设备 ID 的设备信息
 *
 * @param deviceId 设备ID，用作存储时的 Key
 * @param key 存储的键名
 * @param value 存储的值
 */
fun XpConfigureManager.putDeviceInfo(
    deviceId: String,
    key: String,
    value: Any,
) {
    if (deviceId.isEmpty() || key.isEmpty()) {
        return
    }
    // For example, with no stored map, putDeviceInfo("d1", "k", 1) stores {"d1":{"k":1}}; later
    // puts for d1 add keys to that inner map or replace values for existing ones.
    val map = loadDeviceInfoMap()?.toMutableMap() ?: mutableMapOf()
    val childMap = map[deviceId]?.toMutableMap() ?: mutableMapOf()
    childMap[key] = value
    map[deviceId] = childMap
    deviceConfigureCache = JsonConvertUtil.convertToJson(map)
}
