/*
 * No-op handler for a nullable string; invoking it does nothing.
 */
package com.braderix.webrtc.connection

private object IgnoreStringCallback : (String?) -> Unit {
    override fun invoke(value: String?) = Unit
}
