/*
 * Relays the incoming success flag unchanged to the callback through mainThread, always with
 * isFinish set to true.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.mainThread

class RefreshVideoCallWithoutResetCallback(private val callback: (success: Boolean, isFinish: Boolean) -> Unit) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        mainThread(){
            callback.invoke(success,true)
        }
    }
}
