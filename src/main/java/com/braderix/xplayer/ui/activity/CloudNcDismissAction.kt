package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Dismiss action for the cloud NC dialog.
 */
internal object CloudNcDismissAction : (BaseActionSuperDialog) -> Unit {
    /**
     * Closes the dialog without notifying any caller.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
    }
}
