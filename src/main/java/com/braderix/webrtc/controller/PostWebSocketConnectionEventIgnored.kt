/*
 * Ignores the Boolean callback result it is given; the body is empty.
 */
package com.braderix.webrtc.controller

internal object PostWebSocketConnectionEventIgnored : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
