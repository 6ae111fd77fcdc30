package com.calverex.smart.activator.core.kit.callback

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean

/** A pairing scan's answers: a device found, found again by the same way, found by another way; a failure; the end. */
interface ThingActivatorScanCallback {
    fun deviceFound(device: ThingActivatorScanDeviceBean)
    fun deviceRepeat(device: ThingActivatorScanDeviceBean)
    fun deviceUpdate(device: ThingActivatorScanDeviceBean)
    fun scanFailure(thingActivatorScanFailureBean: ThingActivatorScanFailureBean)
    fun scanFinish()
}
