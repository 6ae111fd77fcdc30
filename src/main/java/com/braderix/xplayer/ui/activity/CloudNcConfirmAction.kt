package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Confirm action for the cloud NC dialog.
 * Dismisses dialog and invokes confirm callback.
 */
internal class CloudNcConfirmAction(
    private val confirmCallback: () -> Unit
) : (BaseActionSuperDialog) -> Unit {
    /**
     * The dismiss comes first so the confirm callback runs with the dialog already closed.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        confirmCallback.invoke()
    }
}
