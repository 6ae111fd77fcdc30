/*
 * When the incoming success flag arrives, it is ignored. The code asks WebRtcController to update
 * the device's video call and relays that outcome, marked finished, through mainThread.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.mainThread

class RefreshVideoCallAfterResetCallback(private val deviceId: String, private val callback: (success: Boolean, isFinish: Boolean) -> Unit) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        WebRtcController.instance.updateVideoCall(deviceId){
            mainThread {
                callback.invoke(it,true)
            }
        }
    }
}
