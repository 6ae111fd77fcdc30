package com.calverex.smart.google.home.api.bean

/** A device of the user's Google Home, as the Google Home client lists it. */
open class GHAHomeDevice(
    private val devId: String,
    private val name: String? = null,
    private val deviceType: String? = null,
    private var connected: Boolean = false,
) {
    fun getDevId(): String = devId

    fun getName(): String? = name

    /** The [GHADeviceType] category of the device. */
    fun getDeviceType(): String? = deviceType

    fun isConnected(): Boolean = connected

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }
}
