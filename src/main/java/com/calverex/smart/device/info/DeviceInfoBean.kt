package com.calverex.smart.device.info

/** A device's network details as the cloud's device detail call (thing.m.device.get) answers them. */
class DeviceInfoBean {
    var ip: String? = null

    var lanIp: String? = null

    var mac: String? = null

    /** The Wi-Fi strength the device last reported. */
    var devStrength: Int? = null

    var meta: Map<String, Any>? = null
}
