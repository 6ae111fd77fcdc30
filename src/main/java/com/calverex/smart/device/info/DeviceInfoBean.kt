package com.calverex.smart.device.info

/** A device's network details as the cloud's device detail call (thing.m.device.get) answers them. */
class DeviceInfoBean {
    var ip: String? = null

    var mac: String? = null
}
