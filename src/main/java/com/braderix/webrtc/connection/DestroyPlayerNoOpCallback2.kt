package com.braderix.webrtc.connection

/**
 * Ignores the destroy result; it behaves the same as the first no-op.
 */
private object DestroyPlayerNoOpCallback2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
