/*
 * Empty callback that receives the Boolean result and does nothing.
 */
package com.braderix.webrtc.controller

internal object PostSdkEventNoOp : (Boolean) -> Unit {
    override fun invoke(callbackResult: Boolean) {
    }
}
