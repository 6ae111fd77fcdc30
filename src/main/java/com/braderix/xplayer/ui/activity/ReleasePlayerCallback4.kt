package com.braderix.xplayer.ui.activity

/**
 * Ignores the release result, so a failed release is never reported.
 */
internal object ReleasePlayerCallback4 : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
