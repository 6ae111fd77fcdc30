/*
 * Calls dismiss() on the dialog passed in, then runs the required confirm callback, in that order.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class UpgradingWarningConfirmAction(
    private val confirmCallback: () -> Unit
) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
        confirmCallback.invoke()
    }

}
