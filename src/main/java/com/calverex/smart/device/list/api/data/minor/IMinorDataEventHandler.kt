package com.calverex.smart.device.list.api.data.minor

/** Runs the repositories named, or those that listen to an event. */
interface IMinorDataEventHandler {
    fun fire(name: String)

    fun notifyEvent(event: Int)
}
