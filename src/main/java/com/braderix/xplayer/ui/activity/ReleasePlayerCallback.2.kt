package com.braderix.xplayer.ui.activity

/**
 * Ignores the result, so releasing needs no follow-up here.
 */
internal object ReleasePlayerCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
