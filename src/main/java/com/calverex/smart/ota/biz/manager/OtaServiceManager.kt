/*
 * Keeps one OTA service per device id and relays its upgrade status events to listeners added from
 * outside. getOtaService creates and caches a service on first use and then calls
 * registerListener, which attaches one internal listener to it. That listener forwards each status
 * event to every listener added for the device. After destroy marks a device, the listener clears
 * its remaining entries once the upgrade reaches a final status.
 */
package com.calverex.smart.ota.biz.manager

import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.enums.DevUpgradeStatusEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.ota.api.ThingOtaSdkProxy
import com.calverex.smart.sdk.api.IDevOTAListener
import com.calverex.smart.sdk.api.IThingOTAService
import kotlin.jvm.JvmStatic

class OtaServiceManager private constructor() {

    /**
     * Cached OTA service for each device id, filled by getOtaService.
     */
    private val map = HashMap<String, IThingOTAService?>()
    private val mapListener = HashMap<String, IDevOTAListener?>()
    /**
     * Holds false for a device after destroy. An absent entry means the device is active, and
     * getOtaService removes the entry when it creates a new service.
     */
    private val currentStateMap = HashMap<String, Boolean>()
    private val TAG = OtaServiceManager::class.java.simpleName
    private var outSideListener = HashMap<String, ArrayList<IDevOTAListener?>?>()

    /**
     * Listeners may be added before any service exists. Duplicates and nulls are kept, and null
     * entries are skipped when events are forwarded.
     */
    fun addDevOTAListener(deviceId: String, devOTAListener: IDevOTAListener?) {
        val data = outSideListener[deviceId]
        if (data == null || data.isEmpty()) {
            val array = ArrayList<IDevOTAListener?>()
            array.add(devOTAListener)
            outSideListener[deviceId] = array
        } else {
            data.add(devOTAListener)
        }
    }

    /**
     * Drops the outside listeners and the cached service at once. The internal listener stays on
     * the service until a final status arrives.
     */
    fun destroy(deviceId: String) {
        currentStateMap[deviceId] = false
        outSideListener.remove(deviceId)
        map.remove(deviceId)
    }

    /**
     * Does nothing unless map already holds a service for the device, because the listener is
     * attached only through that cached service.
     */
    fun registerListener(deviceId: String) {
        var listener: IDevOTAListener = IDevOTAListener { thingDevUpgradeStatusBean ->
            L.e(TAG, "ota receive current data " + JSON.toJSONString(thingDevUpgradeStatusBean))
            // Once destroyed, the cached service is dropped when the upgrade reaches a final state
            if (currentStateMap.containsKey(deviceId) && currentStateMap[deviceId] == false) {
                when (thingDevUpgradeStatusBean.status) {
                    // These statuses end the upgrade, so the device's entries in all three maps
                    // are cleared at this point.
                    DevUpgradeStatusEnum.SUCCESS, DevUpgradeStatusEnum.FAILURE, DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE, DevUpgradeStatusEnum.TIMEOUT -> {
                        L.d(TAG, "service removed and clear")
                        currentStateMap.remove(deviceId)
                        map.remove(deviceId)
                        mapListener.remove(deviceId)
                    }
                    else -> Unit
                }
            }
            L.e(TAG, "current data$outSideListener")
            // Events are forwarded whatever the destroy state. After destroy, the listener list is
            // gone, so only listeners added again receive them.
            outSideListener[deviceId]?.forEach { callback ->
                callback?.firmwareUpgradeStatus(thingDevUpgradeStatusBean)
            }
        }
        map[deviceId]?.apply {
            registerDevOTAListener(listener)
            mapListener[deviceId] = listener
        }
    }

    /**
     * If the plugin or the new instance is null, this returns null and caches nothing. The service
     * must be stored in map before registerListener runs, or no listener would be attached.
     */
    fun getOtaService(deviceId: String): IThingOTAService? = map[deviceId] ?: ThingOtaSdkProxy.getThingOtaServerPlugin()?.newOTAServiceInstance(deviceId)?.also {
        map[deviceId] = it
        currentStateMap.remove(deviceId)
        registerListener(deviceId)
    }

    companion object {
        /**
         * The lazy delegate builds the single shared instance on first access.
         */
        @JvmStatic
        val instance: OtaServiceManager by lazy {
            OtaServiceManager()
        }
    }
}
