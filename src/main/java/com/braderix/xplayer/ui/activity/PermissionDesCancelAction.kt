package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Cancel action for permission explanation dialog.
 * Dismisses dialog and invokes cancel callback.
 */
internal class PermissionDesCancelAction(
    private val cancelCallback: () -> Unit,
) : (BaseActionSuperDialog) -> Unit {
    /**
     * The dialog closes first, and then the cancel callback runs with no dialog showing.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        cancelCallback.invoke()
    }
}
