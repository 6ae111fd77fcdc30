/*
 * Dialog button handler that dismisses the dialog first, then runs the supplied cancel action, so
 * both always happen together.
 */
package com.braderix.yrxmultilive.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

internal class LowPowerCancelListener(private val cancelAction: () -> Unit) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        this.cancelAction()
    }
}
