/*
 * Holds settings for a Wi-Fi info request, defaulting to size 10, a 5000 ms timeout, space id -1,
 * BLE_WIFI mode and no scan device.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

data class WifiInfoRequestBean(
    var size: Int = 10,
    var timeout: Long = 5000L,
    var uuid: String = "",
    var spaceId: Long = -1L,
    var modeEnum: ThingDeviceActiveModeEnum = ThingDeviceActiveModeEnum.BLE_WIFI,
    var scanDeviceBean: ThingActivatorScanDeviceBean? = null
)
