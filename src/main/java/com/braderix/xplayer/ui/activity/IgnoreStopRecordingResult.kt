/*
 * Shared no-op Boolean callback, passed where the recording switch result is not needed.
 */
package com.braderix.xplayer.ui.activity

// 适配Lambda
object IgnoreStopRecordingResult : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
