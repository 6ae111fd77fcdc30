package com.calverex.smart.device.control.sdk.api.bean

/** A data point a device can put in a multi-control group. */
data class DeviceMultiControlDpInfoResp(
    val dpCode: String?,
    val dpName: String?,
    val dpId: Int
)
