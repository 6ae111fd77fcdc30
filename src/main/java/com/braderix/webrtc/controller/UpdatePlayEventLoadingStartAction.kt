/*
 * Marks the start of a loading stall with the current wall-clock time.
 */
package com.braderix.webrtc.controller

object UpdatePlayEventLoadingStartAction : (PlayEvent) -> Unit {
    override fun invoke(playEvent: PlayEvent) {
        playEvent.loadingStartTime = System.currentTimeMillis()
    }
}
