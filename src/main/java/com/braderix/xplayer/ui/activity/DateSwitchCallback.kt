package com.braderix.xplayer.ui.activity

/**
 * Ignores the result, so a failed date switch triggers nothing here.
 */
internal object DateSwitchCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
