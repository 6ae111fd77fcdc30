package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Dismiss action for the AB test one-day free cloud dialog.
 * Closes the dialog without executing any callback.
 */
internal object AbTestFreeCloudDismissAction : (BaseActionSuperDialog) -> Unit {
    /**
     * Only closes the dialog; no result is reported to the caller.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
    }
}
