/*
 * Boolean callback whose body is empty, so results are simply dropped.
 */
package com.braderix.webrtc.controller

internal object PostPlayEventNoOp : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
