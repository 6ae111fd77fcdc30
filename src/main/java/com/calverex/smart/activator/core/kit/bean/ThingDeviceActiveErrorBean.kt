package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/** Why a pairing failed: the error's code and text, the mode it ran in, the device (id or uuid) and whether a retry may help. */
class ThingDeviceActiveErrorBean {
    var errCode: String? = null
    var errMsg: String? = null
    var mode: ThingDeviceActiveModeEnum? = null
    var id: String? = null
    var canRetry: Boolean = false

    override fun toString() = "ThingDeviceActiveErrorBean(errCode=$errCode, errMsg=$errMsg, mode=$mode, id=$id)"
}
