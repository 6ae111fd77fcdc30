/*
 * Declares a micro-service that pre-downloads panels for the given devices or groups.
 */
package com.calverex.smart.panel.common.api

import com.calverex.smart.api.service.MicroService

/**
 *
 * 预下载设备面板
 */
abstract class PreDownloadService : MicroService() {

    /**
     * These are separate bits, so RN or MINI_APP gives 3 and asks for both kinds.
     */
    companion object {
        const val RN = 1
        const val MINI_APP = 2
    }

    // 默认同时预下载 RN 与小程序面板
    abstract fun preDownloadDevicePanels(deviceOrGroups: List<Any>, panelType: Int = RN or MINI_APP)
}
