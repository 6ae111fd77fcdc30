/*
 * Forwards both cache operations of ICacheUpdater unchanged to the shared DeviceListDataManager
 * object, adding no state or logic of its own.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.listener.DeviceListDataManager

internal class SimpleCacheUpdaterProxy: ICacheUpdater {
    override fun clearUpdate() {
        DeviceListDataManager.clearUpdate()
    }

    override fun updateCache() {
        DeviceListDataManager.updateCache()
    }
}
