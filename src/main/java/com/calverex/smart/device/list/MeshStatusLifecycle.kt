/*
 * When the owning lifecycle is destroyed, removes the data-apply, scroll and state listeners that
 * MeshStatusHandler registered with the list service. If the service is absent, nothing is
 * removed.
 */
package com.calverex.smart.device.list

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * Mesh device status listening lifecycle
 *
 */
class MeshStatusLifecycle(private val handler: MeshStatusHandler) : SimpleLifecycleWrapper() {
    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf(AbsDeviceListService::class)?.let {
            it.unregisterDataApplyListener(handler)
            it.removeOnScrollListener(handler)
            it.deviceListConfig.deviceListStateHolder.unregisterListener(handler)
        }
    }
}
