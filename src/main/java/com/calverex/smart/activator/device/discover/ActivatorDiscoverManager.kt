/*
 * Singleton scanner used during activation that forwards every call to the shared
 * ThingDeviceDiscoverManager instance. Stopping a scan also clears that manager's cache. The
 * list-filtered startScan falls back to the plain scan whenever no usable filter is given.
 */
package com.calverex.smart.activator.device.discover

import android.app.Activity
import com.calverex.smart.activator.device.discover.inter.IResponse
import com.calverex.smart.activator.device.discover.inter.IThingDiscover
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.android.ble.api.ScanType

/**
 * @desc 激活流程 扫描设备工具类
 */
object ActivatorDiscoverManager : IThingDiscover {

    override fun popResponseView(activity: Activity) {
        ThingDeviceDiscoverManager.getInstance().popResponseView(activity)
    }

    override fun startFilterQRTypeScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startFilterQRTypeScan(response)
    }

    override fun startScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(response)
    }

    override fun stopScan() {
        ThingDeviceDiscoverManager.getInstance().stopScan()
        // Runs after stopScan on every stop, so results from this scan are dropped before the next
        // one starts.
        ThingDeviceDiscoverManager.getInstance().clearCache()
    }

    /**
     * A null list and an empty list both lead to the unfiltered startScan; only a non-empty list
     * is passed on as a filter.
     */
    override fun startScan(response: IResponse, scanTypes: List<ScanType>?) {
        scanTypes?.run {
            if (isEmpty()) {
                startScan(response)
            } else {
                ThingDeviceDiscoverManager.getInstance().startScan(response, this)
            }
        } ?: apply {
            startScan(response)
        }
    }
}
