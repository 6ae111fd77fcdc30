/*
 * A (Boolean) -> Unit singleton that receives a result and discards it.
 */
package com.braderix.xplayer.ui.activity

internal object PlaybackResumeDataCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
