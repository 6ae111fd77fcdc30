/*
 * Response holding one multi-control group's identity, enabled flag, type and its devices.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlGroupResp(
    val id: String,
    val multiControlId: String,
    val groupName: String,
    val enabled: Boolean,
    val groupType: Int,
    val groupDetail: List<DeviceMultiControlGroupDeviceResp>
)
