/*
 * Runs a FileReadyHandler for the file through FileTransfer.runLocked with readyResponses,
 * responseMutex and the current device id.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.FileInfoModel

internal suspend fun waitForFileReadyResponse(fileInfo: FileInfoModel) {
    FileTransfer.runLocked(
        FileTransfer.readyResponses,
        FileTransfer.responseMutex,
        FileTransfer.devId,
        FileReadyHandler(fileInfo)
    )
}
