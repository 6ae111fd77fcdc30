package com.braderix.xplayer.ui.activity

/**
 * No-op confirm callback for the ignore-help dialog.
 */
internal object OpenPlaybackHelpNoopAction : () -> Unit {
    /**
     * Confirming the ignore-help dialog opened after cancel needs no extra follow-up.
     */
    override fun invoke() {
        // no-op
    }
}
