/*
 * Dialog button handler that dismisses the dialog first, then runs the supplied confirm action, so
 * both always happen together.
 */
package com.braderix.yrxmultilive.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

internal class LowPowerConfirmListener(private val confirmAction: () -> Unit) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        this.confirmAction()
    }
}
