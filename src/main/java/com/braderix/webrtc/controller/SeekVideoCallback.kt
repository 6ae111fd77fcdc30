package com.braderix.webrtc.controller

class SeekVideoCallback(private val callback: (success: Boolean) -> Unit) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        // Always reports success, whatever result the seek produced.
        callback.invoke(true)
    }
}
