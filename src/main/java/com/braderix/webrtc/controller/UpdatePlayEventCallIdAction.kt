/*
 * Appends a call id to a play event; does nothing when the list is null.
 */
package com.braderix.webrtc.controller

class UpdatePlayEventCallIdAction(private val callId: String) : (PlayEvent) -> Unit {
    override fun invoke(playEvent: PlayEvent) {
        playEvent.callIds?.add(callId)
    }
}
