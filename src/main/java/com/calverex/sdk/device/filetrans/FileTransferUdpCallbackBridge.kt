/*
 * Turns UDP file-transfer callbacks into FileStatusInfo events for the listener that FileTransfer
 * holds for each device. Every callback looks up the device through FileTransfer.fileDevIds and
 * drops the event when the fileId is unknown. onStart stores the reported size in fileSizes, which
 * onProgress and onCompletion read back, falling back to 0. Listener calls run in coroutines
 * launched on FileTransfer.scope, not inline. onCompletion clears both map entries for the fileId
 * and then launches finishTransfer, so later callbacks for that fileId are ignored.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.callback.ClientFileTransferCallback
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileTransferUdpCallbackBridge : ClientFileTransferCallback {

    override fun onCompletion(fileId: String, success: Boolean, message: String, code: Int) {
        L.i("ThingFileTransfer", "UDP callback onCompletion: fileId=$fileId, success=$success, msg=$message, code=$code")
        
        val devId = FileTransfer.fileDevIds[fileId] ?: return
        val listener = FileTransfer.listeners[devId]
        val fileSize = FileTransfer.fileSizes[fileId] ?: 0L
        
        FileTransfer.scope.launch(Dispatchers.c()) {
            listener?.let {
                val statusInfo = FileStatusInfo().apply {
                    this.fileId = fileId
                    this.status = if (success) Status.Success else Status.Failure
                    this.fileSize = fileSize.toInt()
                    // A failed transfer reports 0 bytes transferred rather than the known size.
                    this.currentSize = if (success) fileSize.toInt() else 0
                    this.reqType = ReqType.GET
                }
                it.onFileTransfer(devId, statusInfo)
            }
        }

        // The launched block above already captured devId and fileSize, so clearing the maps here
        // does not affect that notification.
        FileTransfer.fileDevIds.remove(fileId)
        FileTransfer.fileSizes.remove(fileId)
        FileTransfer.scope.launch {
            FileTransfer.finishTransfer(devId)
        }
    }

    override fun onProgress(fileId: String, progress: Float, speed: Float) {
        val devId = FileTransfer.fileDevIds[fileId] ?: return
        val listener = FileTransfer.listeners[devId]
        val fileSize = FileTransfer.fileSizes[fileId] ?: 0L
        // Float to Int truncates, e.g. 49.9 becomes 49.
        val progressInt = progress.toInt()
        val speedInt = speed.toInt()
        
        L.i("ThingFileTransfer", "UDP callback onProgress: fileId=$fileId, progress=$progressInt%, speed=$speedInt KB/s")
        
        FileTransfer.scope.launch(Dispatchers.c()) {
            listener?.let {
                val statusInfo = FileStatusInfo().apply {
                    this.fileId = fileId
                    this.status = Status.Working
                    this.progress = progressInt
                    this.fileSize = fileSize.toInt()
                    // Scales size by the percentage progress value, e.g. 1000 bytes at progress 50
                    // gives 500.
                    this.currentSize = (fileSize * progress / 100f).toLong().toInt()
                    // Speed arrives in KB/s and is reported multiplied by 1024 after truncation,
                    // e.g. 2.7 gives 2048.
                    this.speed = speedInt * 1024
                    this.reqType = ReqType.GET
                }
                it.onFileTransfer(devId, statusInfo)
            }
        }
    }

    override fun onStart(fileId: String?, fileSize: Long) {
        // A null fileId cannot be looked up, so the start event is dropped.
        if (fileId == null) {
            return
        }
        
        L.i("ThingFileTransfer", "UDP callback onStart: fileId=$fileId, fileSize=$fileSize")
        
        val devId = FileTransfer.fileDevIds[fileId] ?: return
        val listener = FileTransfer.listeners[devId]
        
        // Stored before notifying so onProgress and onCompletion can report the size; only reached
        // when fileId is already mapped to a device.
        FileTransfer.fileSizes[fileId] = fileSize
        
        FileTransfer.scope.launch(Dispatchers.c()) {
            listener?.let {
                val statusInfo = FileStatusInfo().apply {
                    this.fileId = fileId
                    this.fileSize = fileSize.toInt()
                    this.status = Status.Begin
                    this.reqType = ReqType.GET
                }
                it.onFileTransfer(devId, statusInfo)
            }
        }
    }
}
