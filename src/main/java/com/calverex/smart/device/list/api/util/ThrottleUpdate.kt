package com.calverex.smart.device.list.api.util

/** The work a [Throttle] runs. */
interface ThrottleUpdate {
    fun update()
}
