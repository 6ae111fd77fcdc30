/*
 * Callback for the waveout switch result that deliberately ignores it.
 */
package com.braderix.xplayer.ui.activity

object IgnoreSpeedResetWaveoutResult : (Boolean) -> Unit {
    override fun invoke(agree: Boolean) {
        // no-op callback
    }
}
