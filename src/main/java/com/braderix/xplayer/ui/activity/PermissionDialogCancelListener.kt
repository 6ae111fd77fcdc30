/*
 * Dismisses the dialog it receives first, then runs the supplied cancel callback, so the callback
 * always follows dismissal.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class PermissionDialogCancelListener(
    private val cancelCallback: () -> Unit
) : Function1<BaseActionSuperDialog, Unit> {
    override fun invoke(
        dialog: BaseActionSuperDialog
    ) {
        dialog.dismiss()
        cancelCallback.invoke()
    }
}
