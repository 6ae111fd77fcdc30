/*
 * No-op handler for a nullable string and an int code.
 */
package com.braderix.webrtc.connection

private object IgnoreStringIntCallback : (String?, Int) -> Unit {
    override fun invoke(option: String?, code: Int) = Unit
}
