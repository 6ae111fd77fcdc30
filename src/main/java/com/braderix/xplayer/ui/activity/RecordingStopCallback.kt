/*
 * Singleton callback for stopping recording that ignores the reported Boolean outcome.
 */
package com.braderix.xplayer.ui.activity

internal object RecordingStopCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
