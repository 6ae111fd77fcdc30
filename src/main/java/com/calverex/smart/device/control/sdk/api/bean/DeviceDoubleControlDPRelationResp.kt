package com.calverex.smart.device.control.sdk.api.bean

/** The data points linked between a main and a slave device (main dp id -> slave dp id), and the dp ids of each. */
data class DeviceDoubleControlDPRelationResp(
    val dpIdMap: Map<String, String>?,
    val dpIds: List<String>,
    val subDpIds: List<String>
)
