/*
 * Empty Boolean callback: invoking it has no effect and returns nothing.
 */
package com.braderix.webrtc.controller

internal object PostConnectionEventOnlyNoOp : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
