/*
 * Takes a Boolean callback result and does nothing with it.
 */
package com.braderix.webrtc.controller

internal object PostConnectionEventNoOp : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
