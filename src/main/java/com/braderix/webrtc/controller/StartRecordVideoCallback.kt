/*
 * Passes success and videoPath unchanged to the wrapped two-argument callback, adding no thread
 * switch.
 */
package com.braderix.webrtc.controller

class StartRecordVideoCallback(private val callback: (success: Boolean, videoPath: String) -> Unit) : (Boolean, String) -> Unit{
    override fun invoke(success: Boolean, videoPath: String) {
        callback.invoke(success, videoPath)
    }
}
