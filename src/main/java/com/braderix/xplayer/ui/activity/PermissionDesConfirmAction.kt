package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Confirm action for permission explanation dialog.
 * Dismisses dialog and invokes confirm callback.
 */
internal class PermissionDesConfirmAction(
    private val confirmCallback: () -> Unit,
) : (BaseActionSuperDialog) -> Unit {
    /**
     * The dialog is dismissed before the callback, so the callback can start the permission
     * request cleanly.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        confirmCallback.invoke()
    }
}
