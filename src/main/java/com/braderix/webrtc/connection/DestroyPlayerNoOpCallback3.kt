package com.braderix.webrtc.connection

/**
 * Ignores the destroy result; it behaves the same as the other no-ops.
 */
private object DestroyPlayerNoOpCallback3 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
