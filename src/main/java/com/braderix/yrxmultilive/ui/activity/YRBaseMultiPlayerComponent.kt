/*
 * Keeps the online devices of one playback component by uuid, together with a per-device control
 * state for recording, speaker and mic, and supplies the shared steps its subclasses use.
 * setDevices rebuilds the device table and seeds each device's control entry with every status
 * off. The update methods then write single fields into those entries, and the check methods read
 * the status flags back. savePlayerMediaFile checks a finished recording or screenshot file and
 * registers it for media indexing. setViewModel must run before savePlayerMediaFile reaches its
 * syncMediaStore branch, and release empties both tables.
 */
package com.braderix.yrxmultilive.ui.activity

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.ui.viewmodel.YRMultiPlayerVM
import java.io.File

abstract class YRBaseMultiPlayerComponent : YRMultiPlayerComponentInterface {
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    private val TAG = this::class.java.simpleName
    lateinit var multiPlayerVM: YRMultiPlayerVM
    private val devicesMap = mutableMapOf<String, MultiPlatformDevice>()
    /**
     * Only initDeviceControlConfigure creates entries here. The per-device map is read-only, but
     * each control's inner map is mutable, so the update methods can change its fields.
     */
    private val deviceControlConfigures = mutableMapOf<String, Any>() // [deviceId : [String:[String:Any]]]

    private fun checkDeviceControlStatusOn(deviceId: String, controlKey: String): Boolean {
        val configure = getDeviceControlConfigure(deviceId, controlKey)
        // True only when the entry exists and its "status" is the Boolean true. A missing device,
        // a missing control or a non-Boolean value gives false.
        return configure?.let { configure.get("status") as? Boolean == true } ?: false
    }

    private fun getDeviceControlConfigure(deviceId: String, controlKey: String): Map<String, Any?>? {
        if (deviceId.isEmpty() || controlKey.isEmpty()) return null
        // An unknown device gives null, so the checks report false for it and the updates do
        // nothing.
        if (!deviceControlConfigures.keys.contains(deviceId)) return null
        return DataFormatUtil.parseParamAsMap(DataFormatUtil.parseParamAsMap(deviceControlConfigures, deviceId), controlKey)
    }

    override fun checkDeviceControlMicOn(deviceId: String): Boolean {
        return checkDeviceControlStatusOn(deviceId, "mic")
    }

    override fun checkDeviceControlRecordOn(deviceId: String): Boolean {
        return checkDeviceControlStatusOn(deviceId, "record")
    }

    override fun checkDeviceControlSpeakerOn(deviceId: String): Boolean {
        return checkDeviceControlStatusOn(deviceId, "speaker")
    }

    override fun getDevice(deviceId: String): MultiPlatformDevice? {
        if (deviceId.isEmpty() || devicesMap.isEmpty() || !devicesMap.containsKey(deviceId)) return null
        return devicesMap[deviceId]
    }

    fun getDeviceControlRecordPath(deviceId: String): String {
        return DataFormatUtil.parseParamAsString(getDeviceControlConfigure(deviceId, "record"), "path")
    }

    /**
     * For example, getLogTag("Player", "d1") returns "Player-d1".
     */
    fun getLogTag(tag: String, deviceId: String): String {
        return "$tag-$deviceId"
    }

    private fun initDeviceControlConfigure(deviceId: String) {
        deviceControlConfigures.put(
            deviceId, mapOf(
                "record" to mutableMapOf<String, Any>(
                    "status" to false,
                    "time" to 0,
                    "path" to ""
                ),
                "speaker" to mutableMapOf<String, Any>(
                    "status" to false
                ),
                "mic" to mutableMapOf<String, Any>(
                    "status" to false
                )
            )
        )
    }

    fun logDeviceControlConfigure() {
        XLogHelper.e(TAG, "-->> logDeviceControlConfigure ${deviceControlConfigures}")
    }

    override fun release() {
        devicesMap.clear()
        deviceControlConfigures.clear()
    }

    fun savePlayerMediaFile(deviceId: String, path: String, isVideo: Boolean, callback: (Boolean) -> Unit) {
        var fileIsValid = false
        try {
            if (path.isNotEmpty()) {
                var file = File(path)
                // The file counts as valid only if it exists, is a regular file and is larger than
                // 1024 bytes. An exception while checking leaves it invalid.
                if (file.exists() && file.isFile && file.length() > 1024) {
                    fileIsValid = true
                }
            }
        } catch (e: Exception) {
        }
        XLogHelper.e(TAG, "-->> savePlayerMediaFile path $path fileIsValid $fileIsValid ")
        if (!fileIsValid) {
            callback(false)
            return
        }
        // If no application is available, media registration is skipped, yet the callback still
        // reports true. The callback also runs without waiting for syncMediaStore's completion
        // block, which is empty.
        YRActivityManager.getApplication()?.let {
            var mimeType = if (isVideo) "video/mp4" else "image/jpeg"
            if (PermissionHelper.isSdkAbove(28)) {
                // For video the target is the per-device recording folder, otherwise the
                // screenshot folder, and an empty string is used when none is returned.
                multiPlayerVM.syncMediaStore(mimeType, path, (if (isVideo) PlayerFileUtil.getRecordingRelativeFolder(it, deviceId) else PlayerFileUtil.getScreenshotRelativeFolder(it, deviceId)) ?: "") {
                }
            } else {
                PlayerFileUtil.scanMediaFile(it, path)
            }
        }
        callback(true)
    }

    override fun setDevices(devices: List<MultiPlatformDevice>) {
        // Because the table is cleared first, every listed device is seeded again and its control
        // state returns to all off on each call. Control entries of devices no longer listed stay
        // until release.
        devicesMap.clear()
        devices.filter { (it.uuid.isNotEmpty() && it.online) }
            .forEach {
                // When uuids repeat, the first entry wins.
                if (!devicesMap.keys.contains(it.uuid)) {
                    devicesMap[it.uuid] = it
                    initDeviceControlConfigure(it.uuid) // 初始化设备控制信息
                }
            }
    }

    override fun setViewModel(vm: YRMultiPlayerVM) {
        multiPlayerVM = vm
    }

    /**
     * Does nothing when the device has no entry or the returned map is not mutable. pointKey is
     * written even if the control did not have it before.
     */
    private fun updateDeviceControlConfigure(deviceId: String, controlKey: String, pointKey: String, data: Any) {
        getDeviceControlConfigure(deviceId, controlKey)?.let {
            (it as? MutableMap<String, Any>)?.put(pointKey, data)
        }
    }

    private fun updateDeviceControlStatus(deviceId: String, controlKey: String, status: Boolean) {
        updateDeviceControlConfigure(deviceId, controlKey, "status", status)
    }

    fun updateDeviceControlMicStatus(deviceId: String, status: Boolean) {
        updateDeviceControlStatus(deviceId, "mic", status)
    }

    fun updateDeviceControlRecordPath(deviceId: String, path: String) {
        updateDeviceControlConfigure(deviceId, "record", "path", path)
    }

    fun updateDeviceControlRecordStatus(deviceId: String, status: Boolean) {
        updateDeviceControlStatus(deviceId, "record", status)
    }

    fun updateDeviceControlRecordTime(deviceId: String, time: Int) {
        updateDeviceControlConfigure(deviceId, "record", "time", time)
    }

    fun updateDeviceControlSpeakerStatus(deviceId: String, status: Boolean) {
        updateDeviceControlStatus(deviceId, "speaker", status)
    }
}
