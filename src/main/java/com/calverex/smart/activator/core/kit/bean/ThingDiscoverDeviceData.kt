package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.android.ble.api.ScanDeviceBean

/** A device a Bluetooth scan heard, with its product's name and icon from the cloud. */
class ThingDiscoverDeviceData(
    val uniqueId: String?,
    val deviceName: String?,
    val deviceIcon: String?,
    val deviceType: ThingDeviceBlueActiveTypeEnum?,
    val scanDeviceBean: ScanDeviceBean?,
    val isSupport5G: Boolean = false,
    val isIpcDevice: Boolean = false,
    val bindLevel: Int = 0,
    val supportProductReplace: Boolean = false,
    val priorProductId: String? = null,
) {
    override fun toString() = "ThingDiscoverDeviceData($uniqueId, $deviceName, $deviceType, $scanDeviceBean)"
}
