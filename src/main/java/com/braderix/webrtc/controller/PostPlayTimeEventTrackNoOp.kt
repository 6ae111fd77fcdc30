/*
 * Accepts the Boolean outcome and ignores it; there is no side effect.
 */
package com.braderix.webrtc.controller

internal object PostPlayTimeEventTrackNoOp : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
