/*
 * Callback that accepts a Boolean result and discards it without acting.
 */
package com.braderix.webrtc.controller

internal object PostConnectionEventFallbackNoOp : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
