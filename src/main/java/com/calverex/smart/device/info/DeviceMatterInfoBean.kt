package com.calverex.smart.device.info

/** The answer of the cloud's Matter authorisation call for a device: its pairing codes. */
class DeviceMatterInfoBean {
    var manualCode: String? = null

    var qrCode: String? = null
}
