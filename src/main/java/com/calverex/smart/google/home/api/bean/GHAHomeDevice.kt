package com.calverex.smart.google.home.api.bean

/** A device of the user's Google Home, as the Google Home client lists it. */
open class GHAHomeDevice(private val devId: String) {
    fun getDevId(): String = devId
}
