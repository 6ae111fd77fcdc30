package com.calverex.smart.device.control.sdk.bean

import androidx.annotation.Keep
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq

/**
 * 多控分组更新请求参数
 *
 * groupName: 多控分组名称
 * groupDetail: 多控组下设备列表
 * groupType: 多控分组类型
 */
@Keep
data class DeviceMultiControlUpdateReq(
    val id: Long,
    val groupName: String,
    val groupDetail: List<DeviceDpParamsReq>,
    val groupType: Int = 1
)
