package com.calverex.smart.activator.plug.mesosphere.api

/** Hears what pairing did: devices added, rooms changed, a device's panel to open. */
interface IThingDeviceActiveListener {
    fun onDevicesAdd(devIds: List<String>?)

    fun onRoomDataUpdate()

    fun onOpenDevicePanel(devId: String?)
}
