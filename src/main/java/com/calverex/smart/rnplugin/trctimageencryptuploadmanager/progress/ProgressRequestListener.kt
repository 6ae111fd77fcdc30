package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress

/** Told as a request body is written: the bytes written so far of contentLength (-1 unknown), done at the end. */
interface ProgressRequestListener {
    fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
}
