package com.braderix.xplayer.ui.activity

/**
 * Ignores the pause state; the callback exists only to fill the parameter.
 */
object HandleOnPlay4 : (Boolean) -> Unit {
    override fun invoke(isPause: Boolean) {
        // no-op
    }
}
