/*
 * A shared no-op callback that ignores its success flag and path.
 */
package com.braderix.webrtc.connection

internal object EmptyStopPlayerCallback : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, path: String) {
    }
}
