package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import java.io.Serializable

/** A device a scan found, with the ways it can be activated. */
class ThingActivatorScanDeviceBean : Serializable {
    var supprotActivatorTypeList: List<ThingDeviceActiveModeEnum> = emptyList()
}
