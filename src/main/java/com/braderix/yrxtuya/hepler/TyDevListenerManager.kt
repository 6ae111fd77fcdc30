/*
 * Keeps one SDK device instance with a registered event listener for each device id in the latest
 * device list, and forwards those device events through the middle-service manager.
 * refreshDeviceListenerList diffs the incoming list against the shared deviceListenerMap, creating
 * and registering instances for new ids and unregistering and dropping ids no longer present,
 * while clear tears everything down. Each listener flattens an event into a map with an event name
 * and the uuid and sends it through notifyDeviceChange.
 */
package com.braderix.yrxtuya.hepler

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean

object TyDevListenerManager {
    /**
     * Maps a device id to the instance whose listener is registered; empty ids are never stored.
     */
    private val deviceListenerMap = mutableMapOf<String, IThingDevice>()

    /**
     * Example: the map holds A and B and the list brings B and C; C gets a new instance and
     * listener, A is unregistered and removed, and B is left as is. An empty list unregisters
     * every entry.
     */
    fun refreshDeviceListenerList(deviceList: List<DeviceBean>) {
        val newDeviceIdList = mutableListOf<String>()
        deviceList.forEach {
            if (!exist(it.devId)) {
                val iTuyaDevice = ThingHomeSdk.newDeviceInstance(it.devId)
                addDeviceListener(it.devId, iTuyaDevice)
                registerDevListener(iTuyaDevice)
            }
            // Every incoming id is recorded, existing ones included, so the removal pass below
            // keeps them.
            newDeviceIdList.add(it.devId)
        }
        // iterate over a copy, entries are removed from the map inside the loop
        deviceListenerMap.toMap().forEach {
            if (!newDeviceIdList.contains(it.key)) {
                unRegisterDevListener(it.value)
                removeDeviceListener(it.key)
            }
        }
    }

    private fun addDeviceListener(deviceId: String, value: IThingDevice) {
        if (deviceId.isEmpty()) return
        deviceListenerMap[deviceId] = value
    }

    private fun exist(deviceId: String): Boolean {
        // Empty ids count as absent.
        if (deviceId.isNotEmpty() && deviceListenerMap[deviceId] != null) return true
        return false
    }

    private fun removeDeviceListener(deviceId: String) {
        if (exist(deviceId)) {
            deviceListenerMap.remove(deviceId)
        }
    }

    private fun unRegisterDevListener(iTuyaDevice: IThingDevice) {
        iTuyaDevice.unRegisterDevListener()
    }

    /**
     * Unregisters each listener before emptying the map; a later refresh then creates fresh
     * instances for every id in its list.
     */
    fun clear() {
        deviceListenerMap.forEach {
            unRegisterDevListener(it.value)
        }
        deviceListenerMap.clear()
    }

    private fun registerDevListener(iTuyaDevice: IThingDevice) {
        // One map per registered device, cleared at the start of each event so keys from an
        // earlier event type, such as dpStr or status, are not carried into the next one.
        val resultMap = linkedMapOf<String, Any>()
        iTuyaDevice.registerDevListener(object : IDevListener {
            override fun onDevInfoUpdate(devId: String?) {
                YRLog.e("-->> IDevListener onDevInfoUpdate devId:${devId}")
                if (devId.isNullOrEmpty()) return
                resultMap.clear()
                resultMap["event"] = "onDevInfoUpdate"
                resultMap["uuid"] = devId
                notifyDeviceChange(resultMap)
            }

            override fun onDpUpdate(devId: String?, dpStr: String?) {
                YRLog.e("-->> IDevListener onDpUpdate devId:${devId} dpStr:${dpStr}")
                // Events with a null or empty devId are only logged, not forwarded; this handler
                // also drops an empty dpStr.
                if (devId.isNullOrEmpty() || dpStr.isNullOrEmpty()) return
                resultMap.clear()
                resultMap["event"] = "onDpUpdate"
                resultMap["uuid"] = devId
                resultMap["dpStr"] = dpStr
                notifyDeviceChange(resultMap)
            }

            override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
                YRLog.e("-->> IDevListener onNetworkStatusChanged devId:${devId} status:${status}")
                if (devId.isNullOrEmpty()) return
                resultMap.clear()
                resultMap["event"] = "onNetworkStatusChanged"
                resultMap["uuid"] = devId
                resultMap["status"] = status
                notifyDeviceChange(resultMap)
            }

            override fun onRemoved(devId: String?) {
                YRLog.e("-->> IDevListener onRemoved devId:${devId}")
                if (devId.isNullOrEmpty()) return
                resultMap.clear()
                resultMap["event"] = "onRemoved"
                resultMap["uuid"] = devId
                notifyDeviceChange(resultMap)
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {
                YRLog.e("-->> IDevListener onStatusChanged devId:${devId} online:${online}")
                if (devId.isNullOrEmpty()) return
                resultMap.clear()
                resultMap["event"] = "onStatusChanged"
                resultMap["uuid"] = devId
                resultMap["online"] = online
                notifyDeviceChange(resultMap)
            }
        })
    }

    private fun notifyDeviceChange(resultMap: Map<String, Any>) {
        // Fire-and-forget: the response is only logged.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxtuya/notifydevicechange",
            resultMap,
            YRMiddleServiceListener { response ->
                YRLog.c(TAG, "-->> notifyDeviceChange response ${response}")
            }
        )
    }
}
