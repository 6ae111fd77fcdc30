package com.calverex.smart.device.control.sdk.api.bean

/** One data point of a multi-control group: the device and its dp id. */
data class DeviceDpParamsReq(
    val devId: String,
    val dpId: Int
)
