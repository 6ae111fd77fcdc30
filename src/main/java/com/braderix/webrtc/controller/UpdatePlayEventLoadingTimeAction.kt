/*
 * Closes an open loading stall and stores it as an st/ed pair, e.g. start 1000 and now 1500 give
 * {"st":1000, "ed":1500}.
 */
package com.braderix.webrtc.controller

object UpdatePlayEventLoadingTimeAction : (PlayEvent) -> Unit {
    override fun invoke(playEvent: PlayEvent) {
        if (playEvent.loadingStartTime > 0) {
            val diff = System.currentTimeMillis() - playEvent.loadingStartTime
            if (diff > 0) {
                // At most 100 intervals are kept; a null list also records nothing.
                if (playEvent.loadingTimeList?.size?.let { it < 100 } == true) {
                    playEvent.loadingTimeList?.add(
                        mapOf(
                            "st" to playEvent.loadingStartTime,
                            "ed" to System.currentTimeMillis()
                        )
                    )
                    // Clearing the start stops a second call from logging the same stall; when the
                    // list is full the start stays set.
                    playEvent.loadingStartTime = 0
                }
            }
        }
    }
}
