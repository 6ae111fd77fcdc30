/*
 * Decides whether a cached device supports BLE timers by reading the Bluetooth capability string
 * from its business properties and letting ThingBleUtil parse one capability flag from it.
 */
package com.calverex.smart.timer.ui.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.interior.api.IThingDevicePlugin

class TimerUtils {
    companion object{
        fun isSupportBleTimer(deviceId: String?): Boolean {
            val device = PluginManager.service(IThingDevicePlugin::class.java)?.devListCacheManager?.getDev(
                deviceId
            )
            // Stays false when the device is missing from the cache or has no business-property
            // bean.
            var isSupportBleAlarm =false
            if (device != null) {
                val bizPropBean = device.deviceBizPropBean
                if (bizPropBean != null) {
                    val str = bizPropBean.bluetoothCapability
                    isSupportBleAlarm = ThingBleUtil.parseBleDeviceCapability(str, 5)
                    L.e("TimerUtils","isSupportBleAlarm : $isSupportBleAlarm")
                }
            }
            return isSupportBleAlarm
        }
    }
}
