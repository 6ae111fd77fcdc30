package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Confirm action for the AB test one-day free cloud dialog.
 * Dismisses dialog and invokes confirm callback.
 */
internal class AbTestFreeCloudConfirmAction(
    private val confirmCallback: () -> Unit
) : (BaseActionSuperDialog) -> Unit {
    /**
     * The dialog is dismissed before the callback, so the callback can safely open another dialog.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        confirmCallback.invoke()
    }
}
