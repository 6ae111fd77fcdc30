package com.calverex.smart.panel.common.api

import androidx.lifecycle.LifecycleOwner

/**
 * Extends LifecycleOwner so tip work can be tied to the host's lifecycle; both provider methods
 * may return null.
 */
interface PanelPolicyTipSupport : LifecycleOwner {

    /**
     * 展示提示页
     *
     * @param deviceId 设备id
     * @param pid 设备pid
     * @param guide 提示信息
     */
    fun onPanelPolicyTipAvailable(
        deviceId: String,
        pid: String,
        guide: PanelCommonService.PanelGuider
    )

    /**
     * 隐私政策授权完成
     *
     * @param deviceId 设备id
     * @param pid 设备pid
     */
    fun onPanelPolicyAgreeFinish(deviceId: String, pid: String)

    /**
     * 获取pid
     */
    fun provideProductId(): String?

    /**
     * 获取device id
     */
    fun provideDeviceId(): String?
}
