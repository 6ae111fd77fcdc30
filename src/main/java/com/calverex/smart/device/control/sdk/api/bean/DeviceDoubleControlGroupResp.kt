package com.calverex.smart.device.control.sdk.api.bean

/** A double-control group: its main device (null when there is none) and the devices in it. */
data class DeviceDoubleControlGroupResp(
    val parentId: String?,
    val devIds: List<String>
)
