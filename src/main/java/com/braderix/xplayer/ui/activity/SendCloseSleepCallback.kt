package com.braderix.xplayer.ui.activity

/**
 * Ignores the close-sleep result, so a failed send is never reported.
 */
internal object SendCloseSleepCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
