/*
 * Resolves the geofence operator through the MicroContext service lookup, giving null when no
 * NearUnlockExecutorService is registered.
 */
package com.calverex.smart.nearunlock.manager

import com.calverex.smart.api.MicroContext
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate

object NearGeoFenceOperateManager {
    /**
     * 获取围栏操作实例
     */
    @JvmStatic
    fun getGeoFenceOperateInstance(): INearGeoFenceOperate? {
        // The lookup uses the interface's fully qualified class name and runs on every call, since
        // nothing is cached.
        val service = MicroContext.findServiceByInterface<NearUnlockExecutorService>(
            NearUnlockExecutorService::class.java.name
        )
        return service?.nearUnlockExecutor
    }
}
