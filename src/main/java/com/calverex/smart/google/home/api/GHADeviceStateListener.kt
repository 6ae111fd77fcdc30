package com.calverex.smart.google.home.api

/** Told when a Google Home device's connection or one of its traits changes. */
interface GHADeviceStateListener {
    fun onConnectStateChange(devId: String, isConnected: Boolean)

    fun onDeviceTraitInfoChange(devId: String, dpCode: String, dpVal: String)
}
