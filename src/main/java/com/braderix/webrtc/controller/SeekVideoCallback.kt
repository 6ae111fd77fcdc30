package com.braderix.webrtc.controller

class SeekVideoCallback(private val callback: (success: Boolean) -> Unit) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        // Reports the result the seek produced.
        callback.invoke(success)
    }
}
