/*
 * Extension checks that decide whether an event message belongs to a given device and has a usable
 * thumbnail. The device id must match exactly, including case.
 */
package com.braderix.xplayer.bean

/**
 * Requires both a non-empty thumbnail key and a non-empty thumbnail URL.
 */
public fun EventMsgModel.checkValidEventMsg(deviceId: String): Boolean {
    return this.thumbnailKey.length > 0
            && this.thumbnailUrl.length > 0
            && this.deviceId.equals(deviceId, ignoreCase = false)
}

/**
 * The thumbnail URL is required only when isCloud is true.
 */
public fun EventMsgModel.checkValidEventMsg(deviceId: String, isCloud: Boolean): Boolean {
    if (isCloud) return checkValidEventMsg(deviceId)
    else return this.thumbnailKey.length > 0 && this.deviceId.equals(deviceId, ignoreCase = false)
}

public fun EventAllMsgModel.checkValidEventMsg(deviceId: String): Boolean {
    return this.thumbnailKey.length > 0
            && this.deviceId.equals(deviceId, ignoreCase = false)
}

/**
 * Both branches run the same test, so isCloud does not change the result.
 */
public fun EventAllMsgModel.checkValidEventMsg(deviceId: String, isCloud: Boolean): Boolean {
    if (isCloud) return checkValidEventMsg(deviceId)
    else return this.thumbnailKey.length > 0 && this.deviceId.equals(deviceId, ignoreCase = false)
}
