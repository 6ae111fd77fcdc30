/*
 * Dismisses the dialog it receives and then invokes the confirm callback, keeping the same
 * dismiss-first order as the cancel listener.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class PermissionDialogConfirmListener(
    private val confirmCallback: () -> Unit
) : Function1<BaseActionSuperDialog, Unit> {
    override fun invoke(
        dialog: BaseActionSuperDialog
    ) {
        dialog.dismiss()
        confirmCallback.invoke()
    }
}
