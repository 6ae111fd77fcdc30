/*
 * Closes the dialog first, then runs the non-null confirm callback supplied when this action was
 * built.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class UpgradeConfirmAction(
    private val confirmCallback: () -> Unit
) : (BaseActionSuperDialog) -> Unit {

    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
        confirmCallback.invoke()
    }
}
