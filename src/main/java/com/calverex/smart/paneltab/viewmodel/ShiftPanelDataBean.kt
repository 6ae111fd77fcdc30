package com.calverex.smart.paneltab.viewmodel

import android.os.Bundle
import com.calverex.smart.sdk.bean.UiInfo

/**
 * @param deviceId 设备id
 * @param groupId 群组id
 * @param params 业务参数
 */
internal data class ShiftPanelDataBean(val deviceId: String? = null, val groupId: Long = 0,
                                       val uiInfo: UiInfo,
                                       val params: Bundle? = null)
