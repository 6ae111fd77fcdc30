package com.calverex.smart.google.home.api

import com.calverex.smart.google.home.api.bean.GHAHomeDevice

/** Told when a Google Home device's state changes. */
fun interface GHADeviceStateListener {
    fun onChanged(device: GHAHomeDevice)
}
