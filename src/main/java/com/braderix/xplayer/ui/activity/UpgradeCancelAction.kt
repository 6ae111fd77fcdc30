/*
 * Calls dismiss() on the dialog first, then runs the required, non-null cancel callback given at
 * construction.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class UpgradeCancelAction(
    private val cancelCallback: () -> Unit
) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
        cancelCallback.invoke()
    }

}
