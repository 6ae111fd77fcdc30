/*
 * Receives device and group status callbacks from the SDK. Inside runOnDeviceListThread, each one
 * refreshes the matching device or group mapper entry and then asks the UI updater to redraw. Info
 * and data-point updates always refresh and request an update. An online-status change does so
 * only when the mapper finds the device's SDK data.
 */
package com.calverex.smart.device.list.data.listener

import android.os.Looper

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.commonbiz.api.OnGroupStatusListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * SDK监听器
 */
class DeviceGroupStatusListener(
    private val looper: Looper,
    private val uiUpdater: IUIUpdater
): OnDeviceStatusListener, OnGroupStatusListener {

    /**
     * 请求更新UI
     */
    private fun requestUpdate() {
        // Each event calls updateUI(false) at once, with no debounce, so a burst of events gives
        // one call per event.
        uiUpdater.updateUI(false)
    }

    override fun onDevInfoUpdate(devId: String?) {
        runOnDeviceListThread {
            L.i(TAG, "onDevInfoUpdate, devId: $devId")
            DeviceListDataManager.getMapper(DeviceBean::class.java).updateInformation(devId)
            requestUpdate()
        }
    }

    override fun onDpUpdate(devId: String?, dps: String?) {
        runOnDeviceListThread {
            L.i(TAG, "onDpUpdate, devId: $devId, dps: $dps")
            DeviceListDataManager.getMapper(DeviceBean::class.java).updateInformation(devId)
            requestUpdate()
        }
    }

    override fun onGroupInfoUpdate(groupId: Long) {
        runOnDeviceListThread {
            L.i(TAG, "onGroupInfoUpdate, groupId: $groupId")
            DeviceListDataManager.getMapper(GroupBean::class.java).updateInformation(groupId)
            requestUpdate()
        }
    }

    override fun onStatusChanged(devId: String?, online: Boolean) {
        runOnDeviceListThread {
            L.i(TAG, "onStatusChanged, devId: $devId, online:$online")
            val mapper = DeviceListDataManager.getMapper(DeviceBean::class.java)
            // A device unknown to the mapper is skipped with no UI update; otherwise
            // onlineStatusChange applies the new flag, and the log shows it beside the stored
            // local and cloud online values.
            mapper.getDataFromSdk(devId)?.let { data ->
                L.i(TAG, "onStatusChanged, devId: $devId, online:$online, data:${data.getIsOnline()} => cloud: ${data.isCloudOnline}")
                mapper.onlineStatusChange(data, online)
                requestUpdate()
            }
        }
    }

    override fun onDpUpdate(groupId: Long, dps: String?) {
        runOnDeviceListThread {
            L.i(TAG, "onDpUpdate, groupId: $groupId, dps: $dps")
            DeviceListDataManager.getMapper(GroupBean::class.java).updateInformation(groupId)
            requestUpdate()
        }
    }

    companion object {
        const val TAG = "DeviceGroupStatusListener"
    }
}
