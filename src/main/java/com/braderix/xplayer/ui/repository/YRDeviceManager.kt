/*
 * Keeps an in-memory registry of devices keyed by device id and tells listeners about changes
 * through (event, deviceId) callbacks with the events "add", "remove" and "update". Adding or
 * removing a device also keeps YRP2PConnectionManager in step, adding a connection for
 * P2P-protocol devices and removing it otherwise. Devices come from callers or from refreshDevice,
 * which feeds its converted reply through addDevice. updateDevice changes only devices already
 * held.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.bean.checkIsP2PProtocol
import com.braderix.xplayer.p2p.YRP2PConnectionManager
import com.braderix.xplayer.ui.helper.PlayerHelper

object YRDeviceManager {

    private val logTag: String = YRDeviceManager::class.java.simpleName
    private val devices = mutableMapOf<String, PlatformDeviceModel>()
    private val deviceOnChangeCallbacks = mutableListOf<(String, String) -> Unit>()

    //检测是否是P2p协议的设备
    private fun checkIsP2PDevice(deviceId: String): Boolean {
        // False for an empty id or an id not in the map, so unknown devices never count as P2P.
        return (deviceId.isNotEmpty() && devices[deviceId]?.checkIsP2PProtocol() == true)
    }

    fun getDevices(): MutableList<PlatformDeviceModel> {
        val list: MutableList<PlatformDeviceModel> = ArrayList(devices.size)
        for ((_, value) in devices) {
            list.add(value)
        }
        return list
    }

    fun getDevice(deviceId: String) : PlatformDeviceModel? {
        if (deviceId.isEmpty()) {
            return null
        }
        if (devices[deviceId] == null) {
            // The lookup after this call returns whatever the map holds at that moment; the
            // fetched device is stored later by addDevice inside the request callback, which also
            // fires "add".
            refreshDevice(deviceId)
        }
        return devices[deviceId]
    }

    fun addDevice(deviceModel: PlatformDeviceModel) {
        if (deviceModel.deviceId.isEmpty()) {
            return
        }

        // A model with an existing id replaces the stored one and still fires "add"; the P2P check
        // below reads the model just stored, so the connection follows its current protocol.
        devices[deviceModel.deviceId] = deviceModel
        notifyDeviceOnChangeCallback("add", deviceModel.deviceId)

        if (checkIsP2PDevice(deviceModel.deviceId)) {
            YRP2PConnectionManager.addConnection(deviceModel.deviceId)
        } else {
            YRP2PConnectionManager.removeConnection(deviceModel.deviceId)
        }
    }

    fun removeDevice(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }

        if (devices.containsKey(deviceId)) {
            val isP2PDevice = checkIsP2PDevice(deviceId)
            devices.remove(deviceId)
            notifyDeviceOnChangeCallback("remove", deviceId)

            // The protocol is checked before removal from the map, so the P2P connection is
            // removed here.
            if (isP2PDevice) {
                YRP2PConnectionManager.removeConnection(deviceId)
            }
        }
    }

    fun clearDevices() {
        devices.clear()
    }

    fun updateDevice(deviceMap: Map<String, Any?>) {
        val deviceId = DataFormatUtil.parseParamAsString(deviceMap, "uuid")
        if (deviceId.isEmpty()) {
            return
        }

        if (devices.containsKey(deviceId)) {
            // Only a present key counts: "name" always marks an update even if unchanged, while
            // "open_status" counts only when the schema already holds a non-empty "switch" map.
            var isUpdated = false

            if (deviceMap.containsKey("name")) {
                devices[deviceId]?.name = DataFormatUtil.parseParamAsString(deviceMap, "name")
                isUpdated = true
            }

            if (deviceMap.containsKey("open_status")) {
                // open_status 1 gives true and any other number, such as 0, gives false; the
                // schema and its switch entry are copied, changed and assigned back as new maps.
                val status = DataFormatUtil.parseParamAsInt(deviceMap, "open_status") == 1
                devices[deviceId]?.eventSchema?.toMutableMap()?.let {
                    if (it.containsKey("switch")) {
                        val switch = DataFormatUtil.parseParamAsMap(it, "switch").toMutableMap()
                        if (switch.isNotEmpty()) {
                            switch["value"] = status
                            it["switch"] = switch.toMap()
                            devices[deviceId]?.eventSchema = it.toMap()
                            isUpdated = true
                        }
                    }
                }
            }

            if (isUpdated) {
                notifyDeviceOnChangeCallback("update", deviceId)
            }
        }
    }

    fun notifyDeviceOnChangeCallback(event: String, deviceId: String) {
        deviceOnChangeCallbacks.forEach {
            it.invoke(event, deviceId)
        }
    }

    /**
     * Duplicates and removals are found by equality, so keep the same function instance that was
     * added.
     */
    fun addDeviceOnChangeCallback(callback: (String, String) -> Unit) {
        if (deviceOnChangeCallbacks.contains(callback)) {
            return
        }
        deviceOnChangeCallbacks.add(callback)
    }

    fun removeDeviceOnChangeCallback(callback: (String, String) -> Unit) {
        if (deviceOnChangeCallbacks.contains(callback)) {
            deviceOnChangeCallbacks.remove(callback)
        }
    }

    //单独刷新某个设备信息
    fun refreshDevice(deviceId: String, isRequestHttp: Boolean = false) {
        // The reply's responsed field must be a map for one device; anything else is ignored.
        YRMiddleServiceManager.requestAsync("yrcx://yripc/getdeviceinfo", mapOf("isRequestHttp" to isRequestHttp, "deviceId" to deviceId)) {
            XLogHelper.e(logTag, "-->> refreshDevice isRequestHttp:${isRequestHttp} response $it")
            val device = it?.responsed as? Map<String, *>
            XLogHelper.e(logTag, "-->> refreshDevice device $device")
            device?.let {
                PlayerHelper.convertPlatformDeviceList(listOf(it))?.forEach { device->
                    addDevice(device)
                }
            }
        }
    }
}
