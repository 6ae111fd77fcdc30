/*
 * Refreshes the device list by asking the home logic service to run the home_data block with a
 * load action and cache flags.
 */
package com.calverex.smart.device.list.initializer

import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.IDeviceListRefreshAction
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceListRefreshAction : IDeviceListRefreshAction {

    override fun startRefresh(cache: Boolean, isOnlyCache: Boolean?) {
        logDevList("action: refresh from provider")
        // With cache true, cached data is pushed through updateIfNoneNull before the load request
        // is sent.
        if (cache) DeviceListDataManager.updateIfNoneNull()
        serviceOf<AbsHomeCommonLogicService>()?.let { service ->
            service.executeBlock(
                "home_data",
                Bundle().apply {
                    // A null isOnlyCache is sent as false, so the load may also fetch backend
                    // data.
                    putString("action", "load")
                    // 用缓存
                    putBoolean("useCache", cache)
                    // 仅用缓存，不加载后台数据
                    putBoolean("onlyCache", isOnlyCache ?: false)
                }
            )
        }
    }
}
