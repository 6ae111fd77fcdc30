package com.braderix.xplayer.ui.activity

/**
 * Ignores the close result, so the panel gives no feedback on failure.
 */
internal object SetupControlPanelCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
