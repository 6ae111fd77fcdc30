package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Cancel action for the "open playback help" dialog.
 *
 * Dismisses the dialog, invokes the cancel callback and then shows the ignore-help dialog.
 */
internal class OpenPlaybackHelpCancelAction(
    private val cancelCallback: () -> Unit,
    private val activity: YRBaseXPlayerActivity<*>,
) : (BaseActionSuperDialog) -> Unit {
    /**
     * Cancelling always leads straight on to the ignore-help dialog, after the cancel callback has
     * run.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        cancelCallback.invoke()
        // The follow-up dialog gets a no-op confirm, so its confirm only records the ignore
        // choice.
        activity.showIgnorePlaybackHelpDialog(OpenPlaybackHelpNoopAction)
    }
}
