package com.calverex.smart.paneltab.viewmodel

import android.os.Bundle

/**
 * panel的必须参数
 *
 * @param deviceId 设备id
 * @param groupId 群组id
 * @param initialParams 业务app的启动参数
 * @param contextParams 业务外部的其他参数
 */
internal data class PanelSourceDataBean(val deviceId: String? = null, val groupId: Long = 0,
                                        val initialParams: Bundle? = null,
                                        val contextParams: Bundle? = null)
