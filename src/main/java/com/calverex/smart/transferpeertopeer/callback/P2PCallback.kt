package com.calverex.smart.transferpeertopeer.callback

/** What a file sent over the P2P file transfer ends in: its progress (0-100), then done, an error or a cancel. */
interface P2PCallback {
    fun cancel()

    fun onError(e: Exception, errorCode: Int)

    fun onFinish()

    fun onProgress(progress: Int)
}
