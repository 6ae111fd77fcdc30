package com.calverex.smart.device.list.api.ui

/** Reloads the list (from the cache, or the cloud). */
interface IDeviceListRefreshAction {
    fun startRefresh(cache: Boolean, isOnlyCache: Boolean? = null)
}
