package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addUserId

/**
 * Confirm action for the ignore-playback-help dialog.
 * Dismisses dialog, updates XpConfigureManager and invokes confirm callback.
 */
internal class IgnorePlaybackHelpConfirmAction(
    private val confirmCallback: () -> Unit,
) : (BaseActionSuperDialog) -> Unit {
    /**
     * The order matters: the dialog closes, the user id is recorded, then the callback runs
     * against the updated configuration.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        // The current token is recorded, so the ignore choice is tied to that user id.
        XpConfigureManager.addUserId(XpConfigureManager.getSdkGrantedToken())
        confirmCallback.invoke()
    }
}
