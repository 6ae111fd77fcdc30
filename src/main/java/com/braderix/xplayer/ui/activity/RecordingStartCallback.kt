/*
 * Singleton callback for starting recording that ignores the reported Boolean outcome.
 */
package com.braderix.xplayer.ui.activity

internal object RecordingStartCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
