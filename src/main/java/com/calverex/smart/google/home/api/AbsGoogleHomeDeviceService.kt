/*
 * Declares the micro-service contract for Google Home devices. It offers a support check, access
 * to a GHAHomeClientPlugin, and paired register and unregister calls for device-list listeners and
 * for device-state listeners.
 */
package com.calverex.smart.google.home.api

import com.calverex.smart.api.service.MicroService

abstract class AbsGoogleHomeDeviceService : MicroService() {
    abstract fun isSupportGHA(): Boolean
    abstract fun obtainGHAHomeClient(): GHAHomeClientPlugin
    abstract fun registerGHADeviceListChangeListener(devlist: DeviceListChangeListener)
    abstract fun unRegisterGHADeviceListChangeListener(devlist: DeviceListChangeListener)
    abstract fun registerGHADeviceStateListener(ghaDeviceStateListener: GHADeviceStateListener)
    abstract fun unregisterGHADeviceStateListener(ghaDeviceStateListener: GHADeviceStateListener)
    /**
     * This overload scopes the state listener to one devId, and it pairs with the devId unregister
     * below.
     */
    abstract fun registerGHADeviceStateListener(
        devId: String,
        ghaDeviceStateListener: GHADeviceStateListener
    )
    abstract fun unregisterGHADeviceStateListener(
        devId: String,
        ghaDeviceStateListener: GHADeviceStateListener
    )
}
