/*
 * Reports camera card clicks to the camera event report service, which the companion looks up
 * lazily once and shares across all instances. The single-device path reports only for devices in
 * category "sp" that are not virtual and whose product bizAttribute has bit 1 set, and marks them
 * as not multi-preview. The multi path sends only page type and entry, marked as multi-preview.
 * Both methods catch any exception and log an error instead of throwing.
 */
package com.calverex.smart.home.adv.api

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService

class ClickTracker {

    /**
     * 点击摄像头卡片的事件
     */
    fun clickSingleEventData(deviceId:String,pageType: String,entry: String) {
        try {
            val deviceBean = ThingOSDevice.getDeviceBean(deviceId)
            // A missing device or product bean gives null, which is not equal to "sp", so unknown
            // devices return here. This check also lets the lines below use deviceBean and
            // productBean without null checks.
            if (deviceBean?.productBean?.category != "sp") return

            //判断是否虚拟设备
            if(deviceBean.isVirtual) return

            //判断是否支持多视图
            val supportMultiPreview = (deviceBean.productBean.bizAttribute shr 1) and 1
            if (supportMultiPreview == 1L){
                //上报数据
                var reportProperties = hashMapOf<String,Any?>()
                reportProperties["devId"] = deviceId
                reportProperties["productId"] = deviceBean.productBean.id
                reportProperties["pageType"] = pageType
                reportProperties["entry"] = entry
                reportProperties["isMultiPrview"] = false
                // If the service lookup returned null, the report is skipped with no log.
                eventReportService?.sendEntryReportLog(reportProperties)
            }
        }catch (e: Exception){
            L.e(TAG, "clickSaveEventData error")
        }
    }

    /**
     * 点击摄像头卡片的事件
     */
    fun clickMulitEventData(pageType: String,entry: String) {
        try {
            var reportProperties = hashMapOf<String,Any?>()
            reportProperties["pageType"] = pageType
            reportProperties["entry"] = entry
            reportProperties["isMultiPrview"] = true
            eventReportService?.sendEntryReportLog(reportProperties)
        }catch (e: Exception){
            L.e(TAG, "clickMulitEventData error")
        }
    }

    companion object {
        // 首页多宫格
        const val ENTRY_HOME_PAGE_MULTI_CARD = "homepageMultiCard"
        // 首页卡片
        const val ENTRY_HOME_PAGE_IPC_CARD_ITEM = "homepageIPCCardItem"
        // 全部设备页
        const val ENTRY_HOME_PAGE_ALL_DEVICE = "homepageAllDevices"

        const val PAGE_TYPE_PREVIEW = "preview"

        const val TAG = "clickTracker"

        /**
         * Resolved on first use and then kept for the life of the process.
         */
        val eventReportService by lazy {
            serviceOf<AbsCameraEventReportService>()
        }
    }
}
