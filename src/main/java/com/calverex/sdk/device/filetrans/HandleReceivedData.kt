/*
 * Feeds received bytes to FileTransfer.parseResponseData for the current device id, logging and
 * swallowing any parse exception.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L

internal suspend fun handleReceivedData(data: ByteArray) {
    try {
        FileTransfer.parseResponseData(data, FileTransfer.devId)
    } catch (e: Exception) {
        L.e("ThingFileTransfer", "onDataReceived: parseResponseData error: ${e.message} ")
    }
}
