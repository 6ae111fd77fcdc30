/*
 * A Boolean callback that performs no work when invoked.
 */
package com.braderix.webrtc.controller

internal object PostWebSocketConnectionEventNoOp : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
