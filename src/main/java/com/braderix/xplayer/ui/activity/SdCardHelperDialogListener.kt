/*
 * Stateless singleton dialog handler whose only effect is to dismiss the dialog it is given.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

object SdCardHelperDialogListener : Function1<BaseActionSuperDialog, Unit> {
    override fun invoke(
        dialog: BaseActionSuperDialog
    ) {
        dialog.dismiss()
    }
}
