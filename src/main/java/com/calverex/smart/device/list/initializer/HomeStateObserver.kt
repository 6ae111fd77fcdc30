/*
 * Forwards homepage service events to the device list. It sets itself as the homepage service
 * listener on create and clears it on destroy. A network change updates the data cache, a family
 * device change starts a refresh with false, and a room relation change does both, refreshing with
 * true.
 */
package com.calverex.smart.device.list.initializer

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.homepage.api.HomepageServiceListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * home related status
 */
class HomeStateObserver: SimpleLifecycleWrapper(), HomepageServiceListener {

    private val tag = "HomeStateObserver"

    override fun onCreate(owner: LifecycleOwner) {
        serviceOf(AbsHomepageService::class)?.setHomepageServiceListener(this)
    }

    /**
     * The listener is cleared before the service is destroyed, so no callback reaches this object
     * during teardown.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf(AbsHomepageService::class)?.apply {
            setHomepageServiceListener(null)
            onDestroy()
        }
    }

    override fun onNetChangedUpdateCache() {
        L.v(tag, "onNetChangedUpdateCache.")
        serviceOf(AbsDeviceDataService::class)?.dataApi?.updateCache()
    }

    override fun onFamilyDevsChanged() {
        L.v(tag, "onFamilyDevsChanged.")
        serviceOf(AbsDeviceListService::class)?.deviceListConfig?.refreshAction?.startRefresh(false)
    }

    /**
     * The cache is updated first so the refresh that follows reads the new room relations.
     */
    override fun onRoomRelationChanged() {
        serviceOf(AbsDeviceDataService::class)?.dataApi?.updateCache()
        L.v(tag, "onRoomRelationChanged")
        serviceOf(AbsDeviceListService::class)?.deviceListConfig?.refreshAction?.startRefresh(true)
    }

    /**
     * Left empty; creating a family causes no cache update or refresh here.
     */
    override fun onCreateFamilySuccess() {

    }
}
