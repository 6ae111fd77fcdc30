/*
 * Mutable holder for a device command's identifiers, type codes, validity flag, user and retry
 * count.
 */
package com.braderix.yripc.greendao.processor

class DeviceCmdParam {
    var deviceId: String? = null
    var pDeviceId: String? = null
    var model: String? = null
    var cmdType = 0
    var subCmdType = 0
    var isValid = false
    var cmdKey: String? = null
    var user: String? = null
    var retryCount = 0
}
