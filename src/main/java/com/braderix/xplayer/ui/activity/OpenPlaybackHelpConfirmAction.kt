package com.braderix.xplayer.ui.activity

/**
 * Confirm action for the "open playback help" dialog.
 *
 * Invokes the provided confirm callback.
 */
internal class OpenPlaybackHelpConfirmAction(
    private val confirmCallback: () -> Unit,
) : () -> Unit {
    /**
     * Adapts a plain callback to the dialog's no-argument confirm slot without adding any
     * behaviour.
     */
    override fun invoke() {
        confirmCallback.invoke()
    }
}
